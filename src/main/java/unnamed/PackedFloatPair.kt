package unnamed

/**
 * Masking the low half stops a negative second from sign-extending over first's bits.
 */
@JvmInline
value class PackedFloatPair(val packedValue: Long) {
    // Raw bits of first go to the high 32 bits, second to the low 32 bits
    constructor(first: Float, second: Float) : this(
        (java.lang.Float.floatToRawIntBits(second).toLong() and 0xFFFFFFFF) or
            (java.lang.Float.floatToRawIntBits(first).toLong() shl 32)
    )
}
