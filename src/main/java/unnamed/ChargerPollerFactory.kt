package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Source of one kind of charge-at-home data per charger: the flow emits the result of every fetch
 * while it is collected.
 */
fun interface ChargerPollerFactory<T> {
    operator fun invoke(chargerId: ChargerId): Flow<ApiResult<T>>

    companion object {
        /**
         * Fetches with [fetch] at once and then on every polling interval of [pollingConfig]. Each
         * signal of [eventMapper] for the charger fetches again at once and restarts the interval.
         */
        fun <T> create(
            api: ChargeAtHomeApi,
            eventMapper: PollTrigger,
            fetch: suspend (ChargeAtHomeApi, ChargerId) -> ApiResult<T>,
            pollingConfig: PollingConfig,
        ): ChargerPollerFactory<T> {
            val single = ChargerPollerFactory { chargerId -> flow { emit(fetch(api, chargerId)) } }
            val startNow = object : PollTrigger {
                override fun invoke(chargerId: ChargerId): Flow<Unit> =
                    eventMapper(chargerId).onStart { emit(Unit) }
            }
            return ChargerCache(ChargerPollingFlow(single, pollingConfig), startNow)
        }
    }
}
