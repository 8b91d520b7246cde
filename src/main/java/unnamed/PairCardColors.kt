package unnamed

/**
 * Theme attributes of the card picker's texts.
 */
object PairCardColors {
    /** Text colour of the state of a card that can't be picked. */
    val disabledStateTextColor: Int = android.R.attr.textColorSecondary
}
