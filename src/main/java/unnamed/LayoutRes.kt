package unnamed

/**
 * Layouts of the manual car screens, by the names the code uses; each one is the R.layout entry of
 * the same name.
 */
object LayoutRes {
    const val about_dialog = R.layout.about_dialog
    const val fragment_pair_car = R.layout.fragment_pair_car
}
