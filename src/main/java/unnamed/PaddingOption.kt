/*
 * Wraps a Padding in a CacheModifier: ZERO picks 2 as the second argument, and SPACE sets the
 * third. Equality and hashing use the padding only.
 */
package unnamed

internal class PaddingOption(private val padding: Padding) : CacheModifier<PaddingData>(
    DurationPickers.minutesOption,
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null,
) {
    override fun equals(other: Any?): Boolean {
        return other is PaddingOption && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
