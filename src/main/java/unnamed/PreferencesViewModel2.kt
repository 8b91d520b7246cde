/*
 * Exposes a favorite preference as a boolean toggle: reads come from the preference's favorite
 * flow, completion signals from prefs.updates, and writes are launched in viewModelScope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow

class PreferencesViewModel2(
    private val prefs: FavoritePreferences,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BooleanToggleViewModel(), CoroutineLauncher2 {

    /**
     * Both flows are taken once at construction, so every observer gets the same flow instances.
     */
    private val enabledState: Flow<Boolean> = prefs.observeFavorite()
    private val updateState = prefs.updates

    override fun observeToggle(): Flow<Boolean> = enabledState

    override fun observeCompletion(): Flow<Unit> = updateState

    /**
     * Does not change enabledState itself; the new value only reaches observers through
     * prefs.observeFavorite().
     */
    override fun setToggle(enabled: Boolean) {
        launchInScope(viewModelScope) {
            prefs.setFavorite(enabled)
        }
    }
}
