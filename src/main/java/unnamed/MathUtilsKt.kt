/*
 * Float helpers: a cube root estimated from the bits and refined by two Newton steps, plus float
 * and int linear interpolation.
 */
package unnamed

fun Float.cubeRoot(): Float {
    // Initial estimate.
    var x = Float.fromBits(((this.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    x -= (x - this / (x * x)) * 0.33333334f  // Newton step
    x -= (x - this / (x * x)) * 0.33333334f  // Newton step again
    return x
}

fun lerp(start: Float, stop: Float, fraction: Float): Float =
    start * (1 - fraction) + stop * fraction

/**
 * Rounds the scaled difference before adding, e.g. 0 to 10 at 0.25 gives round(2.5) = 3.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + Math.round((stop - start).toDouble() * fraction).toInt()
