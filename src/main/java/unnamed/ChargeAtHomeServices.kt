/*
 * Provides a function type from a charger id to a flow of API results, plus a factory that wires
 * one API call block into a source and combines a polling flow with a trigger-driven cache.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

interface ChargeAtHomeServices<T> : (ChargerId) -> Flow<ApiResult<T>> {
    companion object {
        fun <T> create(
            chargeAtHomeApi: ChargeAtHomeApi,
            trigger: PollTrigger,
            block: suspend (ChargeAtHomeApi, ChargerId) -> ApiResult<T>,
            pollingConfig: PollingConfig
        ): ChargeAtHomeServices<T> {
            // The same source instance is passed to both the polling flow and the cache.
            val chargeAtHomeSource = ChargerStatusSource(
                chargeAtHomeApi, block
            )

            val pollingFlow = ChargerPollingFlow(chargeAtHomeSource, pollingConfig)
            val cache = ChargerCache(chargeAtHomeSource, trigger)

            return PollingResultFlow(pollingFlow, cache)
        }
    }
}
