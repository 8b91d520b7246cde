/*
 * Declares suspending charging-station calls, each returning an ApiResult: start, stop and list
 * sessions, fetch PubNub authorization, and unlock an EVSE.
 */
package unnamed

import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.network.api.publicCharging.models.PubNubAuth

interface ChargingApi {
    suspend fun startSession(chargingStationId: String): ApiResult<Unit>

    suspend fun stopSession(chargingStationId: String): ApiResult<Unit>

    suspend fun getSessions(): ApiResult<List<ChargingSession>>

    suspend fun getPubNubAuth(): ApiResult<PubNubAuth>

    suspend fun unlockEvse(evseId: String): ApiResult<Unit>
}
