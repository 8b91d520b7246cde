/*
 * Packs a color into one ULong whose low 6 bits index a color space in ColorSpaceRegistry. Index 0
 * keeps 8-bit alpha, red, green and blue in the top 32 bits. Any other index keeps red, green and
 * blue as 16-bit half floats at bits 48, 32 and 16, and alpha as 10 bits at bit 6. Getters decode
 * on each read, while copy and convert build new values through ColorUtils and a color space
 * connector.
 */
package unnamed

import kotlin.jvm.JvmInline
import androidx.compose.ui.graphics.colorspace.connect

@JvmInline
value class Color2(val value: ULong) {
    val red: Float
        get() = if ((value and 0x3fuL) == 0uL) {
            ((value shr 48) and 0xffuL).toFloat() / 255.0f
        } else {
            // The red half float fills bits 48 to 63, so this form has no room for an 8-bit alpha
            // at the top.
            halfToFloat(((value shr 48) and 0xffffuL).toShort())
        }

    val green: Float
        get() = if ((value and 0x3fuL) == 0uL) {
            ((value shr 40) and 0xffuL).toFloat() / 255.0f
        } else {
            halfToFloat(((value shr 32) and 0xffffuL).toShort())
        }

    val blue: Float
        get() = if ((value and 0x3fuL) == 0uL) {
            ((value shr 32) and 0xffuL).toFloat() / 255.0f
        } else {
            halfToFloat(((value shr 16) and 0xffffuL).toShort())
        }

    /**
     * In the wide form alpha is a 10-bit integer, so 1023 decodes to 1.0 and 0 to 0.0.
     */
    val alpha: Float
        get() = if ((value and 0x3fuL) == 0uL) {
            ((value shr 56) and 0xffuL).toFloat() / 255.0f
        } else {
            ((value shr 6) and 0x3ffuL).toFloat() / 1023.0f
        }

    val colorSpace: ColorSpaceInfo
        get() = ColorSpaceRegistry.colorSpaces[(value and 0x3fuL).toInt()]

    fun convert(colorSpace: ColorSpaceInfo): Color2 =
        this.colorSpace.connect(colorSpace).transform(this)

    fun copy(
        alpha: Float = this.alpha,
        red: Float = this.red,
        green: Float = this.green,
        blue: Float = this.blue
    ): Color2 {
        return ColorUtils.fromComponents(red, green, blue, alpha, colorSpace)
    }

    override fun toString() =
        "Color($red, " +
                "$green, " +
                "$blue, " +
                "$alpha, " +
                "${colorSpace.name})"

    companion object {
        val BLACK = ColorUtils.fromArgb(0xFF000000)
        private val DARK_GRAY = ColorUtils.fromArgb(0xFF444444)
        private val GRAY = ColorUtils.fromArgb(0xFF888888)
        private val LIGHT_GRAY = ColorUtils.fromArgb(0xFFCCCCCC)
        val WHITE = ColorUtils.fromArgb(0xFFFFFFFF)
        val RED = ColorUtils.fromArgb(0xFFFF0000)
        private val GREEN = ColorUtils.fromArgb(0xFF00FF00)
        val BLUE = ColorUtils.fromArgb(0xFF0000FF)
        private val YELLOW = ColorUtils.fromArgb(0xFFFFFF00)
        private val CYAN = ColorUtils.fromArgb(0xFF00FFFF)
        private val MAGENTA = ColorUtils.fromArgb(0xFFFF00FF)
        val TRANSPARENT = ColorUtils.fromArgbInt(0)
        val UNSPECIFIED = ColorUtils.fromComponents(0f, 0f, 0f, 0f, ColorSpaceRegistry.unspecified)
    }

}

// Converts a half-precision (16 bit) floating point value to a float
@Suppress("NOTHING_TO_INLINE")
private inline fun halfToFloat(half: Short): Float {
    val bits = half.toInt()
    val sign = bits and 0x8000
    // A half float holds a 5-bit exponent biased by 15 and a 10-bit mantissa.
    var exponent = ((bits and 0xffff) ushr 10) and 0x1f
    val mantissa = bits and 0x3ff
    var outMantissa: Int

    if (exponent == 0) {
        if (mantissa != 0) {
            // Denormalized value
            val result = Float.fromBits(mantissa + 0x3f000000) - HalfFloats.denormalFloat()
            return if (sign == 0) result else -result
        }
        outMantissa = 0
    } else {
        // Widens the 10-bit mantissa to the 23-bit float mantissa.
        outMantissa = mantissa shl 13
        if (exponent == 0x1f) {
            // Infinity or NaN
            exponent = 0xff
            if (outMantissa != 0) {
                // Setting the top mantissa bit keeps a NaN a NaN after widening.
                outMantissa = outMantissa or 0x400000
            }
        } else {
            // Rebiases the exponent from 15 to 127, so for 0x3C00 the exponent 15 becomes 127 with
            // mantissa 0, giving 1.0f.
            exponent += 112
        }
    }

    // Shifting the sign left by 16 moves half bit 15 to float bit 31.
    return Float.fromBits((exponent shl 23) or (sign shl 16) or outMantissa)
}
