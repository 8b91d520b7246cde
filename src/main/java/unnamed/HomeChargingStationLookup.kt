/*
 * A lookup is a function from charger id to a flow of nullable stations.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import kotlinx.coroutines.flow.Flow

interface HomeChargingStationLookup : (ChargerId) -> Flow<HomeChargingStation?>
