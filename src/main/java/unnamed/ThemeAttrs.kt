package unnamed

/**
 * Theme attributes of the text colours the charge-at-home screens use.
 */
object ThemeAttrs {
    val accentColor = android.R.attr.colorAccent
    val mutedColor = android.R.attr.textColorSecondary
    val disabledColor = android.R.attr.textColorTertiary
}
