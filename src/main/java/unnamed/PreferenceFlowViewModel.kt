/*
 * Exposes the enabled flag and a reset event stream straight from PvSettingsStore. Writes go
 * through launchInScope with viewModelScope, so setEnabled returns before the store is updated.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.viewModelScope

class PreferenceFlowViewModel(
    private val prefs: PvSettingsStore,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BooleanStateViewModel(), CoroutineLauncher2 {
    override val enabledState: Flow<Boolean> = prefs.getEnabledFlow()
    override val eventFlow: Flow<Unit> = prefs.resetFlow()

    override fun setEnabled(enabled: Boolean) {
        launchInScope(viewModelScope) {
            prefs.setEnabled(enabled)
        }
    }
}
