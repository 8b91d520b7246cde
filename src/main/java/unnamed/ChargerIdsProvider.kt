package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * The ids of the user's home chargers, polled from the backend ([HomeChargerRepository2]).
 */
interface ChargerIdsProvider : ChargerListSupplier {
    fun observeChargerIds(): Flow<List<ChargerId>>

    /** The same ids, under the name the charger settings read them by ([ChargerListSupplier]). */
    override fun invoke(): Flow<List<ChargerId>?> = observeChargerIds()
}
