/*
 * Keeps a minimum and maximum charging speed as two integer keys in a preferences DataStore and
 * serves them through ValueRangeController. Reads fall back to the first or last entry of
 * speedLimits when a key is unset. Each setter writes its key, then signals events so collectors
 * can read again.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ChargingSpeedPreferences(
    private val preferences: DataStore<Preferences>
) : ValueRangeController {

    override val events: MutableSharedFlow<Unit> =
        createSharedFlow()

    override val data: Flow<Preferences> = preferences.data

    /**
     * True whenever the store holds no keys at all, for example right after awaitReady clears it
     * and before either setter runs.
     */
    override val loadingFlow: Flow<Boolean> =
        data.map { it.asMap().isEmpty() }

    private val minSpeedKey = intPreferencesKey("charging_speed_min")
    private val maxSpeedKey = intPreferencesKey("charging_speed_max")

    override val maxBound: Preferences.Key<Int> = maxSpeedKey

    override val minBound: Preferences.Key<Int> = minSpeedKey

    override suspend fun awaitReady() {
        // Clears all stored preferences.
        preferences.edit { it.clear() }
    }

    override suspend fun currentPosition(): Int {
        return data.first()[minBound] ?: speedLimits.first().toInt()
    }

    override suspend fun currentCount(): Int {
        return data.first()[maxBound]
            ?: speedLimits.last().toInt()
    }

    override suspend fun setMin(value: Int) {
        preferences.edit { preferences -> preferences[minBound] = value }
        // Emitted only after edit returns, so a collector that reads data in response sees the new
        // value.
        events.emit(Unit)
    }

    override suspend fun setMax(value: Int) {
        preferences.edit { preferences -> preferences[maxBound] = value }
        events.emit(Unit)
    }

}
