/*
 * Converts nanoseconds to milliseconds before forwarding them to target.
 */
package unnamed

class NanoToMillisAdapter(private val target: (Long) -> Any?) : (Long) -> Any? {
    // convert nanoseconds to milliseconds
    override operator fun invoke(value: Long): Any? {
        // Integer division truncates, so 1_999_999 ns becomes 1 ms.
        val millis = value / 1_000_000L
        return target(millis)
    }
}
