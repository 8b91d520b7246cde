/*
 * Collects connection failures. The first IOException becomes the cause and receives each later
 * one as a suppressed exception, while lastConnectException tracks the most recent.
 */
package unnamed

import java.io.IOException

class RouteConnectException(
    firstConnectException: IOException
) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException = firstConnectException
    var lastConnectException: IOException = firstConnectException
        private set

    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
