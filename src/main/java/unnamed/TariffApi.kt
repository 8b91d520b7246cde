/*
 * Declares tariff access: a Flow of tariff lists, a suspending create call returning a
 * TariffResult, and a suspending id check.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import kotlinx.coroutines.flow.Flow

interface TariffApi {
    fun fetchTariffs(): Flow<List<Tariff>>

    sealed class TariffResult {
        data class Success(val data: Tariff) : TariffResult()
        // Because both classes are sealed, a when over TariffResult can be exhaustive with
        // Success, Invalid and Generic.
        sealed class Failure : TariffResult() {
            data object Invalid : Failure()
            data object Generic : Failure()
        }
    }

    suspend fun createTariff(data: TariffCreateBody): TariffResult
    suspend fun isIdValid(id: String): Boolean
}
