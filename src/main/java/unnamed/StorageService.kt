package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One DataStore per process for the "station_details" file.
 */
private val Context.stationDetailsPreferences by preferencesDataStore("station_details")

/**
 * What the station details sheet keeps on the device: whether the user dismissed its hint. The
 * station details view model takes it as its preferences.
 */
class StorageService(context: Context) {

    private val dataStore = context.stationDetailsPreferences

    private val hintDismissedKey = booleanPreferencesKey("hint_dismissed")

    /**
     * False until [dismissHint] was called once; stays true afterwards.
     */
    val hintDismissed: Flow<Boolean> = dataStore.data.map { it[hintDismissedKey] ?: false }

    suspend fun dismissHint() {
        dataStore.edit { it[hintDismissedKey] = true }
    }
}
