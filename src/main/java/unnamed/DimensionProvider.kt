/*
 * Declares a readiness flag, an invalidate call, and three integer size values.
 */
package unnamed

interface DimensionProvider {
    val isReady: Boolean
    fun invalidate()
    val minWidth: Int
    val height: Int
    val count: Int
}
