package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RemoteStartBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RemoteStopBody
import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.network.api.publicCharging.models.PubNubAuth
import com.lansanor.android.emsp.network.api.publicCharging.models.PublicChargingStationRequest
import io.ktor.client.request.setBody
import io.ktor.http.path

/**
 * Public charging through the customer backend: remote start and stop at an EVSE, the running
 * sessions, the PubNub token for the remote-charge status channel and unlocking an EVSE. The
 * station is named by its EVSE id in every request body.
 */
class PublicChargingRepository(
    private val service: ApiRequestFactory
) : ChargingApi {

    override suspend fun startSession(chargingStationId: String): ApiResult<Unit> = service.post<RemoteStartBody, Unit> {
        setBody(RemoteStartBody(chargingStationId))
        url {
            path("customer/v1/charging/sessions/start")
        }
    }

    override suspend fun stopSession(chargingStationId: String): ApiResult<Unit> = service.post<RemoteStopBody, Unit> {
        setBody(RemoteStopBody(chargingStationId))
        url {
            path("customer/v1/charging/sessions/stop")
        }
    }

    override suspend fun getSessions(): ApiResult<List<ChargingSession>> = service.get {
        url {
            path("customer/v1/charging/sessions")
        }
    }

    override suspend fun getPubNubAuth(): ApiResult<PubNubAuth> = service.get {
        url {
            path("customer/v1/charging/pubnub/auth")
        }
    }

    override suspend fun unlockEvse(evseId: String): ApiResult<Unit> = service.post<PublicChargingStationRequest, Unit> {
        setBody(PublicChargingStationRequest(evseId))
        url {
            path("customer/v1/charging/evses/unlock")
        }
    }
}
