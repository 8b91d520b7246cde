package unnamed

/**
 * Easing functions used for interpolation
 */
object Easing {
    /**
     * Interpolates using the current interpolator
     *
     * @param progress fraction
     * @return the value after being interpolated
     */
    fun interpolate(progress: Float): Float =
        Interpolators.instance().interpolate(progress)
}
