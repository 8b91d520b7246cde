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
     * Responses are marked cacheable, and the flow emits each success value, which itself may be
     * null.
     */
    override fun invoke(
        id: ChargerId,
        startDate: java.time.LocalDate,
        endDate: java.time.LocalDate
    ): Flow<SavingsBody?> =
        getData.execute(
            call = { chargeAtHomeApi.getSavings(id, startDate, endDate) },
            transformData = ::extractSavings,
            isCacheable = true
        )

    private fun extractSavings(it: ApiResult.Success<SavingsBody?>) = it.value
}
