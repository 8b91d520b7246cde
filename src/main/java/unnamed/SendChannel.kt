/*
 * A closable element sink: send suspends, tryOffer does not, and close takes an optional cause.
 */
package unnamed

interface OutboundChannel<E> {
    fun onClose(handler: (Throwable?) -> Unit)

    fun tryOffer(element: E): Any?

    fun close(cause: Throwable? = null): Boolean

    suspend fun send(element: E)

    fun isClosed(): Boolean
}
