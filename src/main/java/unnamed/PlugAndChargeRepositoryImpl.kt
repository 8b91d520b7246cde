/*
 * Reports whether a VIN is registered for Plug and Charge by fetching its PCID info and mapping
 * the result to a boolean.
 */
package unnamed

import com.lansanor.android.emsp.network.service.common.ServiceException
import io.ktor.http.HttpStatusCode

class PlugAndChargeRepositoryImpl(
    private val plugAndChargeApi: PcidRepository
) : PlugAndChargeVinEligibilityUseCase {

    override suspend fun isVinRegistered(vin: String): Boolean {
        val result = plugAndChargeApi.fetchPcidInfo(vin)
        return when (result) {
            is ApiResult.Success -> true
            is ApiResult.Failure -> {
                val exception = result.exception as? ServiceException
                val errorStatusCode = exception?.statusCode
                // Only a ServiceException carrying 404 yields false; any other failure, including
                // a different exception type whose status is null, counts as registered.
                errorStatusCode != HttpStatusCode.NotFound
            }
        }
    }
}
