/*
 * Supplies a location's charging prices as a flow. A cached list, if any, is emitted first. The
 * API is then queried: a success is cached for 11 days and emitted. A failure is emitted only when
 * nothing came from the cache, or when it matches the filter built from isServiceError.
 * ChargingPriceFlow then turns each result into a plain list.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingPrice
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class ChargingPriceProvider(
    private val searchAndFindApi: ChargingStationApi,
    private val cache: CacheStore,
) : ChargingPriceProvider2 {
    override fun invoke(locationId: String): Flow<List<ChargingPrice>> {
        val key = "location/prices/$locationId"
        val policy = CachePolicy(
            time = CachePolicy.Expiry.MaxAge(Duration.ofDays(11)),
            errorFilter = CachePolicy.ErrorFilter.NotifyOnErrors(ApiResult.Failure::isServiceError),
        )

        val flow = flow {
            // Set once cached data is emitted, so an ordinary failure afterwards does not
            // overwrite it downstream with an empty list.
            var dataFetched = false

            cache.get<List<ChargingPrice>>(key)?.let {
                emit(ApiResult.Success(it))
                dataFetched = true
            }

            when (val response = searchAndFindApi.getChargingPrices(id = locationId)) {
                is ApiResult.Success -> {
                    cache.put(key, response.value, policy.time)
                    emit(response)
                }

                is ApiResult.Failure -> {
                    if (!dataFetched || response.matches(policy.errorFilter)) {
                        emit(response)
                    }
                }
            }
        }

        return ChargingPriceFlow(flow)
    }

    class ChargingPriceFlow(
        private val flow: Flow<ApiResult<List<ChargingPrice>>>,
    ) : Flow<List<ChargingPrice>> {
        /**
         * A Failure becomes an empty list, so collectors cannot tell an error apart from a
         * location with no prices.
         */
        override suspend fun collect(collector: FlowCollector<List<ChargingPrice>>) {
            flow.collect { chargingPricesResult ->
                collector.emit(
                    when (chargingPricesResult) {
                        is ApiResult.Failure -> emptyList()
                        is ApiResult.Success -> chargingPricesResult.value
                    },
                )
            }
        }
    }
}
