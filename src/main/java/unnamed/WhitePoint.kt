package unnamed

/**
 * Represents a reference white point of a color space.
 *
 * A white point describes the chromaticity of white
 * for a given color space. This class provides the white
 * point in its xyY representation (the Y value has an
 * implied value of 1.0).
 *
 * @property x The value of the x chromaticity coordinate
 * @property y The value of the y chromaticity coordinate
 */
data class WhitePoint(val x: Float, val y: Float) {

    /**
     * Creates a custom white point using the XYZ representation of
     * a color.
     *
     * @param x The X value of the color
     * @param y The Y value of the color
     * @param z The Z value of the color
     *
     * @constructor Creates a custom white point using the XYZ representation of
     * a color.
     */
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    /**
     * Projects XYZ onto the chromaticity plane by dividing by X+Y+Z. Example: (0.9505, 1.0, 1.089)
     * has sum 3.0395, giving x≈0.3127, y≈0.3290. An all-zero input gives NaN.
     */
    private constructor(x: Float, y: Float, z: Float, sum: Float) :
            this(x / sum, y / sum)

    /**
     * Returns the XYZ representation of this white point
     * normalized to a Y value of 1.
     * The returned array is a new array instance for every
     * invocation.
     *
     * @return A new array of 3 floats containing the X, Y and Z
     * values of this white point
     */
    fun toXyz(): FloatArray {
        val x = x
        val y = y
        // Inverse of the projection with Y fixed at 1: X = x/y, Z = (1-x-y)/y. A y of 0 yields
        // infinite or NaN values.
        return floatArrayOf(x / y, 1.0f, (1.0f - x - y) / y)
    }
}
