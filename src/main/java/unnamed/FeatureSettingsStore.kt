/*
 * Keeps three boolean feature flags in a Preferences DataStore, with each key name taken from
 * FeatureName.keyName(). Each setter writes one flag and then emits on changes. emptyFlow turns
 * every stored snapshot into whether no keys are stored. getEnabledNames reads a single snapshot.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class FeatureSettingsStore(
    private val prefs: DataStore<Preferences>,
) : AccessModePreferences {

    override val data = prefs.data

    override val rfidCardEnabled = booleanPreferencesKey(FeatureName.RfidCard.keyName())
    override val appEnabled = booleanPreferencesKey(FeatureName.App.keyName())
    override val plugAndChargeEnabled = booleanPreferencesKey(FeatureName.PlugAndCharge.keyName())

    /**
     * Emitted only after a setter's edit completes; clear() does not emit here.
     */
    override val changes = createSharedFlow<Unit>()

    /**
     * Emits true whenever the stored preferences hold no entries at all, for example right after
     * clear().
     */
    override val emptyFlow: Flow<Boolean> = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            data.collect { collector.emit(it.asMap().isEmpty()) }
    }

    override suspend fun clear() {
        prefs.edit { it.clear() }
    }

    /**
     * Returns a list of all enabled feature names.
     */
    override suspend fun getEnabledNames(): List<String> {
        // first() takes only the current snapshot, so the returned list does not follow later
        // edits.
        val current = data.first()
        val names = ArrayList<String>()
        // Comparing with true treats a missing key, which reads as null, as disabled.
        if (current[rfidCardEnabled] == true) names.add(rfidCardEnabled.name)
        if (current[appEnabled] == true) names.add(appEnabled.name)
        if (current[plugAndChargeEnabled] == true) names.add(plugAndChargeEnabled.name)
        return names
    }

    override suspend fun setAppEnabled(enabled: Boolean) {
        // The emit runs after edit returns, so collectors of changes see the value already
        // written.
        prefs.edit { it[appEnabled] = enabled }.also { changes.emit(Unit) }
    }

    override suspend fun setPlugAndChargeEnabled(enabled: Boolean) {
        prefs.edit { it[plugAndChargeEnabled] = enabled }.also { changes.emit(Unit) }
    }

    override suspend fun setRfidCardEnabled(enabled: Boolean) {
        prefs.edit { it[rfidCardEnabled] = enabled }.also { changes.emit(Unit) }
    }

}
