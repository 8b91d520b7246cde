package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SettingsRepository(
    private val prefs: AccessModePreferences,
    featureFlagManager: FeatureFlagManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : SettingsViewModel(), CoroutineLauncher {

    /**
     * Every preferences snapshot becomes three items in a fixed order: RFID card, app, then
     * Plug&Charge.
     */
    override val items: Flow<List<Item>> = SettingsFlow(prefs.data)
    override val events: Flow<Unit> = prefs.changes

    /**
     * This writes the RFID card preference. It runs in viewModelScope, so the write is cancelled
     * if the view model is cleared first.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setRfidEnabled(enabled)
        }
    }

    /**
     * This writes the app access preference.
     */
    override fun setSoundEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setAppEnabled(enabled)
        }
    }

    /**
     * This writes the Plug&Charge preference.
     */
    override fun setVibrationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            prefs.setPlugAndChargeEnabled(enabled)
        }
    }

    private inner class SettingsFlow(
        private val source: Flow<PreferencesData>
    ) : Flow<List<Item>> {
        /**
         * Each collector of items starts its own collection of the preferences source.
         */
        override suspend fun collect(collector: FlowCollector<List<Item>>) =
            source.collect(SettingsFlowCollector(collector))

        private inner class SettingsFlowCollector(
            private val collector: FlowCollector<List<Item>>
        ) : FlowCollector<PreferencesData> {
            // A key with no stored value counts as disabled (false).
            override suspend fun emit(value: PreferencesData): Unit = collector.emit(
                listOf(
                    Item(AccessMode.RfidCard, value[prefs.rfidKey] ?: false),
                    Item(AccessMode.App, value[prefs.appKey] ?: false),
                    Item(AccessMode.PlugAndCharge, value[prefs.plugAndChargeKey] ?: false)
                )
            )
        }
    }
}
