/*
 * Persists firmware update notice states in a Preferences DataStore, with one string entry per
 * charger and firmware pair, keyed as "chargerId:firmwareId", next to a single last-check
 * timestamp entry. storeFirmwareUpdates writes these entries, getFirmwareUpdates parses them back
 * from their keys, and confirmFirmwareUpdate deletes one.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId
import kotlinx.coroutines.flow.first

class FirmwareUpdateRepository(private val dataStore: DataStore<Preferences>) :
    FirmwareUpdateService {

    companion object {
        const val LAST_CHECK = "firmware_update_last_shown"
    }

    val data = dataStore.data

    override suspend fun setLastCheckTimestamp(timestamp: String) {
        val lastShownKey = stringPreferencesKey(LAST_CHECK)
        dataStore.edit { shown ->
            shown[lastShownKey] = timestamp
        }
    }

    override suspend fun getFirmwareUpdates(): List<FirmwareUpdateInformState> {
        // Reads one snapshot. The timestamp key is filtered out because splitting its name gives
        // no second part. A key "c1:f9" becomes ChargerId("c1") and FirmwareId("f9").
        return data.first().asMap()
            .filterKeys { key -> key.name != LAST_CHECK }
            .map { entry ->
                val keys = entry.key.name.split(":")
                FirmwareUpdateInformState(
                    ChargerId(keys[0]),
                    FirmwareId(keys[1]),
                    InformStateType.fromValue(entry.value.toString())
                )
            }
    }

    override suspend fun storeFirmwareUpdates(vararg firmwareUpdates: FirmwareUpdateInformState) {
        dataStore.edit { shown ->
            firmwareUpdates.forEach {
                // This key format must match the parsing in getFirmwareUpdates and the key built
                // in confirmFirmwareUpdate.
                shown[stringPreferencesKey("${it.chargerId}:${it.firmwareId}")] = it.informState.rawValue
            }
        }
    }

    override suspend fun confirmFirmwareUpdate(chargerId: String, firmwareId: String) {
        val confirmedKey = stringPreferencesKey("$chargerId:$firmwareId")
        dataStore.edit { shown ->
            shown.remove(confirmedKey)
        }
    }
}
