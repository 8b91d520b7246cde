/*
 * Price-filter state cache under the seconds option, with constructor arguments chosen from the
 * padding.
 */
package unnamed

internal class PaddingDecoration(private val padding: Padding) :
    CacheModifier<PriceFilterState>(
        FieldOptions.secondsOption,
        if (padding == Padding.ZERO) 2 else 1,
        if (padding == Padding.SPACE) 2 else null,
    ) {
    override fun equals(other: Any?): Boolean {
        return other is PaddingDecoration && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
