package unnamed

/** A card of the history's card filter: its number and whether the history is filtered by it. */
data class CardItem(val number: String, val selected: Boolean)
