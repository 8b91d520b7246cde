package unnamed

/**
 * A set of window sides, left and right given separately for each layout direction.
 */
@JvmInline
internal value class InsetsSides private constructor(private val value: Int) {

    /** True when this set and [sides] share at least one side. */
    fun hasAny(sides: InsetsSides): Boolean = (value and sides.value) != 0

    companion object {
        val RightInRtl = InsetsSides(1 shl 0)
        val LeftInRtl = InsetsSides(1 shl 1)
        val RightInLtr = InsetsSides(1 shl 2)
        val LeftInLtr = InsetsSides(1 shl 3)
        val Top = InsetsSides(1 shl 4)
        val Bottom = InsetsSides(1 shl 5)
    }
}
