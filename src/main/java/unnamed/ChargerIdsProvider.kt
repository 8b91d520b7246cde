package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * The ids of the user's home chargers, polled from the backend ([HomeChargerRepository2]).
 */
interface ChargerIdsProvider {
    fun observeChargerIds(): Flow<List<ChargerId>>
}
