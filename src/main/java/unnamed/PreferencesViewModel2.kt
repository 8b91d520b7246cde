package unnamed

class PreferencesViewModel2(
    private val prefs: FavoritePreferences,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BooleanToggleViewModel(), CoroutineLauncher2 {

    private val enabledState: DataFlow<Boolean> = prefs.observeEnabled()
    private val updateState = prefs.observeUpdates()

    override fun observeToggle(): DataFlow<Boolean> = enabledState

    override fun observeCompletion(): DataFlow<Unit> = updateState

    /**
     * Does not change enabledState itself; the new value only reaches observers through
     * prefs.observeEnabled().
     */
    override fun setToggle(enabled: Boolean) {
        launch(ViewModelScopes.scope(this)) {
            prefs.setEnabled(enabled)
        }
    }
}
