package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

class SavingsRepositoryImpl(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val getData: GetDataUseCase
) : SavingsRepository {
    /**
     * The call runs with the timeout set, and the flow emits each success value, which itself may
     * be null.
     */
    override fun invoke(
        id: ChargerId,
        startDate: java.time.LocalDate,
        endDate: java.time.LocalDate
    ): Flow<SavingsBody?> =
        getData(
            apiCall = { chargeAtHomeApi.getSavings(id.value, startDate, endDate) },
            mapper = { extractSavings(this) },
            shouldTimeout = true
        )

    private fun extractSavings(it: ApiResult.Success<SavingsBody?>) = it.value
}
