/*
 * Contract for a charger's location: one stream of the stored location, which may be null, plus
 * create and update calls that report success as a Boolean.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerAddress
import kotlinx.coroutines.flow.Flow

interface ChargerAddressRepository {

    fun observeChargerAddresses(): Flow<LocationEntity?>

    suspend fun createChargerAddress(
        latitude: Double,
        longitude: Double,
        address: CreateChargerAddress
    ): Boolean

    /**
     * Same inputs as create, plus the id of the existing address to change.
     */
    suspend fun updateChargerAddress(
        id: String,
        latitude: Double,
        longitude: Double,
        address: CreateChargerAddress
    ): Boolean
}
