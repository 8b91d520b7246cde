package unnamed

/**
 * Type of a text unit; the type is stored in the upper 32 bits of [type].
 */
@JvmInline
value class TextUnitType(private val type: Long) {
    /**
     * The type sits in the upper 32 bits, so Sp is 1 shl 32 = 4294967296.
     */
    companion object {
        /** Unspecified value. */
        val Unspecified: TextUnitType = TextUnitType(0L)

        /** Unit of sp. */
        val Sp: TextUnitType = TextUnitType(1L shl 32)

        /** Unit of em. */
        val Em: TextUnitType = TextUnitType(2L shl 32)
    }

    /**
     * Any value other than the three constants prints "Invalid".
     */
    override fun toString(): String =
        when (this) {
            Unspecified -> "Unspecified"
            Sp -> "Sp"
            Em -> "Em"
            else -> "Invalid"
        }
}
