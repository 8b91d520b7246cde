/*
 * The padding picks the superclass arguments: ZERO gives position 2, SPACE gives two delimiters,
 * and equality and hashing depend only on padding.
 */
package unnamed

class PaddingItem(
    private val padding: Padding
) : CacheModifier<PriceFilterState>(
    predicate = DurationPickers.hoursOption,
    position = if (padding == Padding.ZERO) 2 else 1,
    delimiters = if (padding == Padding.SPACE) 2 else null
) {
    override fun equals(other: Any?): Boolean {
        return other is PaddingItem && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
