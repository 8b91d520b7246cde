package unnamed

/**
 * Colours the screens read as resources; each one is the R.color entry of the same name.
 */
object Colors {
    const val divider = R.color.divider
}
