package unnamed

/**
 * Theme attributes that text colours are resolved from.
 */
object ColorAttrs {
    /** The theme's primary text colour. */
    const val PRIMARY = android.R.attr.textColorPrimary

    /** The theme's secondary text colour. */
    const val SECONDARY = android.R.attr.textColorSecondary

    /** Tint of the icon beside a car without a paired VIN: the secondary text colour. */
    const val carNotPairedIconTint = android.R.attr.textColorSecondary
}
