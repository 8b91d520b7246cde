package unnamed

/**
 * The card filter badge of the charging history: the text shown for the selected cards and
 * whether a card filter is applied. The default is no filter.
 */
data class CardFilter(
    val cardNumberInfo: UiText = UiText.empty(),
    val isFilterEnabled: Boolean = false,
)
