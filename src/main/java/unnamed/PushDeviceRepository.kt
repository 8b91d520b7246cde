package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * What the app keeps about its push registration.
 */
interface PushDeviceRepository {
    /**
     * The id the backend gave this device; null or blank while it is not registered.
     */
    val deviceId: MutableValue<String?>
}

/**
 * Keeps the device id in the "push" DataStore under "push_notification_device_id", the key the
 * legacy preferences are migrated from. Reads and writes wait for the DataStore.
 */
class PushDeviceRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : PushDeviceRepository {

    private val key = stringPreferencesKey("push_notification_device_id")

    override val deviceId: MutableValue<String?> = object : MutableValue<String?> {
        override var value: String?
            get() = runBlocking { dataStore.data.first()[key] }
            set(newValue) {
                runBlocking {
                    dataStore.edit { preferences ->
                        if (newValue == null) preferences.remove(key) else preferences[key] = newValue
                    }
                }
            }
    }
}
