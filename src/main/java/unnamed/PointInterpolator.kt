@file:JvmName("PointInterpolator")

package unnamed

/**
 * Linearly interpolates between two [pea] values
 *
 * @param start [pea] to start from
 * @param stop [pea] to stop at
 * @param fraction factor of interpolation
 * @return [pea] the interpolated value
 */
fun interpolate(start: pea, stop: pea, fraction: Float): pea =
    pea(
        uy5.b(start.b(), stop.b(), fraction),
        uy5.b(start.c(), stop.c(), fraction)
    )
