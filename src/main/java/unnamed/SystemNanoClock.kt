/*
 * Millisecond clock from the monotonic nanosecond timer, not wall-clock time; 2_500_000 ns
 * truncates to 2 ms.
 */
package unnamed

object SystemNanoClock : Timestamped() {
    override val timeMillis get() = System.nanoTime() / 1_000_000
}
