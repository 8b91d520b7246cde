package unnamed

/**
 * Icons of the charge-at-home setting rows; each one is the R.drawable entry of the same name.
 */
object ImageVectorIcons {
    const val placeholderIcon = R.drawable.placeholder_icon
    const val trailingIcon = R.drawable.trailing_icon
}
