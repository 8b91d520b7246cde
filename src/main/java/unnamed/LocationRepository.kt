/*
 * Stores the last known location in a Preferences DataStore as a "latitude,longitude" string and
 * reads it back as a LatLng, either as a flow or as a one-shot read. Missing or unparseable values
 * become a default location, so readers never get null.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class LocationRepository(
    private val store: DataStore<Preferences>
) : LocationProvider {

    private val locationKey = stringPreferencesKey("user_last_known_location")

    override val locationFlow = store.data.map {
        deserializeLocation(it[locationKey])
    }

    /**
     * Takes only the current stored snapshot and then stops collecting.
     */
    override suspend fun getLastLocation(): LatLng = deserializeLocation(store.data.first()[locationKey])

    override suspend fun updateLocation(location: LatLng) {
        store.edit {
            it[locationKey] = serializeLocation(location)
        }
    }

    private fun serializeLocation(location: LatLng): String {
        return "${location.latitude},${location.longitude}"
    }

    /**
     * For example, "52.5,13.4" yields LatLng(52.5, 13.4), and parts after the second are ignored.
     * A value with no comma fails on parts[1], so it is logged and the default is returned.
     */
    private fun deserializeLocation(value: String?): LatLng {
        return try {
            value?.let {
                val parts = it.split(",")
                val latitude = parts[0].toDouble()
                val longitude = parts[1].toDouble()
                LatLng(latitude, longitude)
            } ?: LocationDefaults.DEFAULT_LOCATION
        } catch (e: Exception) {
            Logger.e(this, "Error deserializing stored location", e)
            LocationDefaults.DEFAULT_LOCATION
        }
    }
}
