/*
 * Sets up a CacheModifier for the second property from a padding mode: ZERO uses seconds 2, SPACE
 * uses millis 2; instances are equal when paddings match.
 */
package unnamed

internal class PaddingSpacing(private val padding: Padding) : CacheModifier<Settings>(
    placement = TimeFormatFields.secondProperty,
    seconds = if (padding == Padding.ZERO) 2 else 1,
    millis = if (padding == Padding.SPACE) 2 else null
) {
    override fun equals(other: Any?) =
        other is PaddingSpacing && padding == other.padding

    override fun hashCode() =
        padding.hashCode()
}
