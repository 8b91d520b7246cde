/*
 * Stores three on/off operator filters in a Preferences DataStore, reading each from the current
 * snapshot, where a missing key counts as off. Writers edit the store and then emit on changes, so
 * listeners react after the new values are persisted. isEmpty derives from the same data stream.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class NetworkFilterStore(private val prefs: DataStore<Preferences>) :
    OperatorsFilterPreferences {
    override val data: Flow<Preferences> = prefs.data
    override val ionityKey = booleanPreferencesKey("ionity")
    override val spnKey = booleanPreferencesKey("spn")
    override val bpKey = booleanPreferencesKey("bp")
    /**
     * A default MutableSharedFlow has no replay, so only collectors already subscribed see a
     * change signal.
     */
    override val changes: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * A stored false still makes the map non-empty, so this is true only after clearAll or before
     * any write.
     */
    override val isEmpty: Flow<Boolean> = EmptyFlow(data)

    override suspend fun clearAll() {
        prefs.edit { it.clear() }
    }

    override suspend fun isIonityEnabled() = data.first()[ionityKey] ?: false

    override suspend fun isSpnEnabled() = data.first()[spnKey] ?: false

    override suspend fun isBpEnabled() = data.first()[bpKey] ?: false

    override suspend fun setBpEnabled(enabled: Boolean) {
        prefs.edit { it[bpKey] = enabled }
        changes.emit(Unit)
    }

    override suspend fun setIonityEnabled(enabled: Boolean) {
        prefs.edit { it[ionityKey] = enabled }
        changes.emit(Unit)
    }

    override suspend fun setSpnEnabled(enabled: Boolean) {
        prefs.edit { it[spnKey] = enabled }
        changes.emit(Unit)
    }

    override suspend fun toggleAll(enabled: Boolean) {
        prefs.edit {
            // Writes the inverse of the argument: toggleAll(true) turns all three filters off.
            it[bpKey] = !enabled
            it[ionityKey] = !enabled
            it[spnKey] = !enabled
        }
        changes.emit(Unit)
    }

    // Emits whether the stored preferences hold no entries.
    private class EmptyFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Maps every snapshot from the source one to one, without dropping repeated values.
            source.collect(EmptyFlowCollector(collector))
        }

        private class EmptyFlowCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) =
                collector.emit(value.asMap().isEmpty())
        }
    }
}
