package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

class ChargeAtHomeAccSessionRepository(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: GetDataUseCase,
) : ChargeAtHomeSessionFetcher {
    /**
     * Each call builds a new flow for the given charger.
     */
    override fun invoke(chargerId: ChargerId): DataFlow<ChargeAtHomeAccSessionResponse> = getData(
        execute = { chargeAtHomeApi.getAccSession(chargerId) },
        extractData = ::extractData,
        shouldRefreshData = true
    )

    /**
     * The cast throws if the success data is not a ChargeAtHomeAccSessionResponse, including when
     * it is null.
     */
    private fun extractData(success: ApiResult.Success<*>) = success.data as ChargeAtHomeAccSessionResponse
}
