/*
 * Function type that maps a ChargerId to a Flow of ChargeAtHomeAccSessionResponse values.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

interface ChargeAtHomeSessionFetcher : (ChargerId) -> Flow<ChargeAtHomeAccSessionResponse>
