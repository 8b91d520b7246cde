package unnamed

/**
 * A 16-bit floating point value.
 *
 * IEE 754 half-precision floats have the following structure:
 *
 * | S (sign)    |     Exponent       |                Mantissa              |
 * | 15 (1 bit)  |  10..14 (5 bits)   |            0..9 (10 bits)            |
 *
 * The value stored in this class represents the 16 bit float in a platform independent construct.
 */
@kotlin.jvm.JvmInline
value class HalfFloat(private val halfValue: Short) : Comparable<HalfFloat> {

    /**
     * Creates the 16-bit floating point representation of the argument, rounding as
     * necessary. If the argument is NaN, the resulting HalfFloat is NaN; the single NaN value
     * [Float.NaN][java.lang.Float.NaN] is mapped to [NAN].
     */
    constructor(value: Float) : this(
        kotlin.run {
            // Splits the float into sign, 8-bit exponent and 23-bit mantissa.
            val bits = value.toRawBits()
            val s = bits ushr 31
            val e = bits ushr 23 and 0xff
            val m = bits and 0x7fffff

            // Rebiases the exponent from 127 to 15 and keeps the top 10 mantissa bits: 1.0f has e
            // = 127, so hE = 15, giving 0x3C00.
            var hE: Int = e - 127 + 15
            var hM = m ushr 13

            when {
                e == 0xff -> {
                    // Infinity or NaN
                    hE = 31
                    // Every NaN becomes the quiet NaN pattern, keeping only the sign.
                    hM = if (m == 0) 0 else 0x200
                }

                // Exponents above 30 exceed the largest finite half and become infinity.
                hE > 0x1E -> {
                    // Overflow
                    hE = 31
                    hM = 0
                }

                hE <= 0 -> {
                    // Undeflow
                    when {
                        // Below -10 even the implicit leading bit shifts out, leaving zero with
                        // the sign kept.
                        hE < -10 -> {
                            hE = 0
                            hM = 0 // Signed zero
                        }

                        else -> {
                            // Restores the implicit leading 1 and shifts into subnormal position;
                            // adding 8192 when bit 12 is set rounds up after the shift by 13.
                            val mK = (m or 0x800000) shr (1 - hE)
                            hE = 0
                            hM = (if ((mK and 0x1000) != 0) mK + 8192 else mK) shr 13
                        }
                    }
                }

                (bits and 0x1000) != 0 -> {
                    // Round up; the carry may move into the exponent
                    return@run ((((hE shl 10) or hM) + 1) or (s shl 15)).toShort()
                }
            }

            ((s shl 15) or (hE shl 10) or hM).toShort()
        }
    )

    override fun compareTo(other: HalfFloat): Int {
        // Sign-magnitude bits mapped onto signed integers that order like the values
        val thisKey = if (halfValue < 0) -(halfValue.toInt() and 0x7fff) else halfValue.toInt()
        val otherKey = if (other.halfValue < 0) -(other.halfValue.toInt() and 0x7fff) else other.halfValue.toInt()
        // Positive and negative zero compare equal, and NaN compares above positive infinity.
        return thisKey.compareTo(otherKey)
    }

    companion object {
        private val ZERO: HalfFloat = HalfFloat(0x0000.toShort())
        private val NEGATIVE_ZERO: HalfFloat = HalfFloat(0x8000.toShort())
        /**
         * 2^-10, the gap between 1 and the next larger half.
         */
        private val EPSILON: HalfFloat = HalfFloat(0x1400.toShort())
        private val POSITIVE_INFINITY: HalfFloat = HalfFloat(0x7C00.toShort())
        private val NEGATIVE_INFINITY: HalfFloat = HalfFloat(0xFC00.toShort())
        private val NAN: HalfFloat = HalfFloat(0x7E00.toShort())

        /**
         * 65504, the largest finite half.
         */
        private val MAX_VALUE: HalfFloat = HalfFloat(0x7BFF.toShort())
        /**
         * 2^-24, the smallest positive subnormal.
         */
        private val MIN_VALUE: HalfFloat = HalfFloat(0x0001.toShort())
        private val NEGATIVE_MAX_VALUE: HalfFloat = HalfFloat(0xFBFF.toShort())
        private val MIN_NORMAL: HalfFloat = HalfFloat(0x0400.toShort())
    }
}
