/*
 * Fetches a charger's accumulated session through getData, which runs the API call with a timeout
 * and maps a success result into the response type.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

class ChargeAtHomeAccSessionRepository(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: GetDataUseCase,
) : ChargeAtHomeSessionFetcher {
    override fun invoke(chargerId: ChargerId): Flow<ChargeAtHomeAccSessionResponse> = getData(
        apiCall = { chargeAtHomeApi.getAccSession(chargerId.value) },
        mapper = { extractData(this) },
        shouldTimeout = true
    )

    /**
     * The cast is unchecked, so a Success carrying any other data type throws ClassCastException
     * here.
     */
    private fun extractData(success: ApiResult.Success<*>) = success.data as ChargeAtHomeAccSessionResponse
}
