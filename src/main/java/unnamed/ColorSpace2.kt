/*
 * Stores a color space id and its component count together in one Long, with four predefined
 * spaces as companion constants.
 */
package unnamed

@JvmInline
public value class ColorSpace2(private val packedValue: Long) {

    /**
     * Reads the high 32 bits, so Cmyk gives 4 and the other three give 3.
     */
    public val componentCount: Int
        get() = (packedValue shr 32).toInt()

    /**
     * Equality compares the packed Long, so any value not built by these constants prints Unknown.
     */
    override fun toString(): String =
        if (this == Rgb) "Rgb"
        else if (this == Xyz) "Xyz"
        else if (this == Lab) "Lab"
        else if (this == Cmyk) "Cmyk"
        else "Unknown"

    public companion object {
        public val Rgb: ColorSpace2 = ColorSpace2(pack(0, 3))
        public val Xyz: ColorSpace2 = ColorSpace2(pack(1, 3))

        public val Lab: ColorSpace2 = ColorSpace2(pack(2, 3))
        public val Cmyk: ColorSpace2 = ColorSpace2(pack(3, 4))

        // The id is kept in the low 32 bits, the component count in the high 32 bits.
        private fun pack(id: Int, components: Int): Long =
            (id.toLong() and 0xFFFFFFFFL) or (components.toLong() shl 32)
    }
}
