package unnamed

/**
 * Layouts of the debug screens, by the names the code uses; each one is the R.layout entry of the
 * same name.
 */
object Layouts {
    const val fragment_debug_icon_drawables = R.layout.fragment_debug_icon_drawables
    const val fragment_feature_flags = R.layout.fragment_feature_flags
}
