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

    override val refreshSignal: MutableSharedFlow<Unit> =
        createRefreshSignal()

    override val data: Flow<Preferences> = preferences.data

    /**
     * Emits true while the store holds no entries at all, so it stays true until any value is
     * written.
     */
    override val loadingFlow: Flow<Boolean> =
        data.map { it.asMap().isEmpty() }

    private val minSpeedKey = intPreferencesKey("charging_speed_min")
    private val maxSpeedKey = intPreferencesKey("charging_speed_max")

    override fun getMaxBound(): Preferences.Key<Int> = maxSpeedKey

    override fun getMinBound(): Preferences.Key<Int> = minSpeedKey

    override suspend fun awaitReady() {
        // Clears all stored preferences.
        preferences.edit { it.clear() }
    }

    override suspend fun currentPosition(): Int {
        // Without a stored minimum, falls back to the first speed selector entry.
        return data.first()[getMinBound()] ?: ChargeLimits.getSpeedSelector()[0]
    }

    override suspend fun currentCount(): Int {
        // Without a stored maximum, falls back to the last speed selector entry.
        return data.first()[getMaxBound()]
            ?: ChargeLimits.getSpeedSelector()[ChargeLimits.getSpeedSelector().size - 1]
    }

    override suspend fun setMin(value: Int) {
        preferences.edit { preferences -> preferences[getMinBound()] = value }
        // Signals only after the edit has finished, so listeners that re-read data see the new
        // value.
        refreshSignal.emit(Unit)
    }

    override suspend fun setMax(value: Int) {
        preferences.edit { preferences -> preferences[getMaxBound()] = value }
        refreshSignal.emit(Unit)
    }

}
