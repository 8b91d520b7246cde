/*
 * Estimates where a fling ends; by default adjustFlingOffset returns the natural end offset
 * unchanged.
 */
package unnamed

public interface FlingDecayCalculator {
    public fun estimateFlingEnd(
        startVelocity: Float
    ): Float

    public fun adjustFlingOffset(
        startVelocityAdjusted: Float,
        naturalEndOffset: Float
    ): Float{
        return naturalEndOffset
    }
}
