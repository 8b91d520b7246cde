package unnamed

/**
 * Order of the card picker's rows: cards that can be picked first, then by card number.
 */
internal val cardSorter: Comparator<DefaultPairCardListItem> =
    compareBy<DefaultPairCardListItem> { it.isDisabled }.thenBy { it.label }
