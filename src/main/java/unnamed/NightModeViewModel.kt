package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * View model of the night mode screen of one charger.
 */
abstract class NightModeViewModel : BaseViewModel() {
    abstract val state: Flow<NightModeState>

    /**
     * Sends the new setting to the charger; the state is not synced until the backend answered.
     */
    abstract suspend fun setNightMode(enabled: Boolean)
}

/**
 * Night mode of one charger read from and written to its [nightMode] state (the charger details
 * from the backend).
 */
class ChargerNightModeViewModel(
    private val nightMode: MutableChargerState<Boolean>,
) : NightModeViewModel() {

    private val updating = MutableStateFlow(false)

    override val state: Flow<NightModeState> =
        combine(nightMode.value, updating) { enabled, isUpdating ->
            NightModeState.Loaded(nightModeEnabled = enabled, isSynced = !isUpdating)
        }

    override suspend fun setNightMode(enabled: Boolean) {
        updating.value = true
        try {
            nightMode.set(enabled)
        } finally {
            updating.value = false
        }
    }
}
