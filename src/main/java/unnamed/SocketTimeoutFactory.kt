/*
 * Creates a SocketTimeoutException and attaches the cause through initCause; a null cause attaches
 * none.
 */
package unnamed

import java.net.SocketTimeoutException

object SocketTimeoutFactory {

    @JvmStatic
    fun create(message: String, cause: Throwable?): SocketTimeoutException {
        return SocketTimeoutException(message).apply { initCause(cause) }
    }
}
