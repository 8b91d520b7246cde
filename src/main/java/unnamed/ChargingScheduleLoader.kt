/*
 * Fetches one charger's charging schedule for a given day as a Flow. The work is handed to
 * GetDataUseCase, with an API call built from the charger id and date, a mapper that unwraps
 * successful results, and shouldTimeout set.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

class ChargingScheduleLoader(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: GetDataUseCase,
) : ChargingScheduleSource {
    override fun invoke(id: ChargerId, day: LocalDate): Flow<ChargingScheduleResponse> =
        getData(
            apiCall = { chargeAtHomeApi.getChargingSchedule(id.value, day) },
            mapper = { unwrapSchedule() },
            shouldTimeout = true,
        )

    /**
     * The mapper only sees Success results and returns their response body unchanged.
     */
    private fun ApiResult.Success<ChargingScheduleResponse>.unwrapSchedule() =
        data
}
