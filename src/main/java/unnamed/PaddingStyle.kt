/*
 * Sets up the hour field's modifier from a padding choice: ZERO gives formatCounts 2, SPACE gives
 * minimumLength 2, and any other padding gives 1 and null.
 */
package unnamed

/**
 * A [CacheModifier] for [Settings] that sets the [Padding].
 */
internal class PaddingStyle(
    private val padding: Padding,
) : CacheModifier<Settings>(
    id = TimeFormatFields.hourProperty,
    formatCounts = if (padding == Padding.ZERO) 2 else 1,
    minimumLength = if (padding == Padding.SPACE) 2 else null
) {

    /**
     * Equality and hash depend only on padding.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaddingStyle) return false
        return padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
