package unnamed

/**
 * A converter for density-independent pixels to actual pixels and vice versa.
 */
interface DensityConverter {

    /**
     * Converts density-independent pixels (dips) into their pixel equivalent.
     *
     * @param dp density-independent pixels
     * @return actual Pixels equivalent
     */
    fun dpToPx(dp: Float): Float

    /**
     * Converts scale-independent pixels (sips) into their pixel equivalent.
     *
     * @param sp scale-independent pixels
     * @return actual Pixels equivalent
     */
    fun spToPx(sp: Float): Float
}
