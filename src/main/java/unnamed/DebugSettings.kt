package unnamed

/**
 * Whether the debug options of the app are on. ElliApplication switches them off at start.
 */
object DebugSettings {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
