/*
 * Exposes the access-mode settings held in prefs as a flow of three on/off items and writes
 * changes back to prefs. Each preferences snapshot from prefs.data passes through a wrapping flow
 * and collector and comes out as RFID card, app and Plug&Charge items, in that order. Setters
 * launch their write in viewModelScope and return before it completes.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SettingsRepository(
    private val prefs: AccessModePreferences,
    featureFlagManager: FeatureFlags2,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : SettingsViewModel(), CoroutineLauncher {

    override val items: Flow<List<AccessModeItem>> = SettingsFlow(prefs.data)
    override val events: Flow<Unit> = prefs.changes

    /**
     * Each setter writes a different prefs flag: this one writes the RFID card flag, and the sound
     * and vibration setters write the app and Plug&Charge flags.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setRfidCardEnabled(enabled)
        }
    }

    override fun setSoundEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setAppEnabled(enabled)
        }
    }

    override fun setVibrationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setPlugAndChargeEnabled(enabled)
        }
    }

    private inner class SettingsFlow(
        private val source: Flow<Preferences>
    ) : Flow<List<AccessModeItem>> {
        /**
         * Each collector of items collects prefs.data anew through its own wrapping collector.
         */
        override suspend fun collect(collector: FlowCollector<List<AccessModeItem>>) =
            source.collect(SettingsFlowCollector(collector))

        private inner class SettingsFlowCollector(
            private val collector: FlowCollector<List<AccessModeItem>>
        ) : FlowCollector<Preferences> {
            // A missing key reads as false, so an empty preferences snapshot yields all three
            // items disabled.
            override suspend fun emit(value: Preferences): Unit = collector.emit(
                listOf(
                    AccessModeItem(AccessMode.RfidCard, value[prefs.rfidCardEnabled] ?: false),
                    AccessModeItem(AccessMode.App, value[prefs.appEnabled] ?: false),
                    AccessModeItem(AccessMode.PlugAndCharge, value[prefs.plugAndChargeEnabled] ?: false)
                )
            )
        }
    }
}
