/*
 * Maps a flow of nullable tariffs to booleans by asking the view model's disclaimerResolver
 * whether each tariff's charging conditions satisfy hasPartnerNetworkCondition, emitting one
 * result per upstream tariff.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffConditionsFlagFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<Boolean> {
    class TariffConditionsFlagCollector(
        private val collector: FlowCollector<Boolean>,
        private val viewModel: TariffSubscriptionViewModel
    ) : FlowCollector<Tariff?> {
        override suspend fun emit(value: Tariff?) {
            collector.emit(
                viewModel.disclaimerResolver
                    .hasPartnerNetworkCondition(value?.chargingConditions.orEmpty())
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TariffConditionsFlagCollector(collector, viewModel))
    }
}
