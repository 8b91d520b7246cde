package unnamed

/**
 * A row of the charging card picker: a card ([DefaultPairCardListItem]) or the empty state.
 */
abstract class CardListItem

/**
 * A charging card that can be picked. [isSelected] is changed in place when the user picks it.
 */
data class DefaultPairCardListItem(
    val id: String,
    val label: String,
    val isDisabled: Boolean,
    var isSelected: Boolean
) : CardListItem()
