package unnamed

/**
 * Theme attributes of the card picker's texts.
 */
object PairCardColors {
    /** Text colour of the state of a card that can't be picked. */
    val disabledStateTextColor: Int = android.R.attr.textColorSecondary

    /** Colour of the steps done and the current one. */
    val activeColor: Int = com.google.android.material.R.attr.colorPrimary

    /** Colour of the steps still to come. */
    val inactiveColor: Int = com.google.android.material.R.attr.colorOutline

    /** Text colours of a chosen and of an unchosen speed label on the map filter. */
    val selectedTextColor: Int = com.google.android.material.R.attr.colorPrimary

    val unselectedTextColor: Int = android.R.attr.textColorSecondary
    /** Text colour of a line that asks for action (no payment method). */
    val highlightTextColor: Int = com.google.android.material.R.attr.colorError

    /** Text colour of a plain line. */
    val defaultTextColor: Int = android.R.attr.textColorPrimary

    /** Text colours of the card detail's block (active card) and unblock actions. */
    val color_ready: Int = com.google.android.material.R.attr.colorError

    val color_not_ready: Int = com.google.android.material.R.attr.colorPrimary
}
