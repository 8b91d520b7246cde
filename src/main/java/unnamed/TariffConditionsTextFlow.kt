/*
 * Maps a flow of nullable tariffs to label strings, emitting one per upstream tariff from
 * disclaimerResolver.getLabelForConditions on that tariff's charging conditions.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffConditionsTextFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<String> {
    class TariffConditionsTextCollector(
        private val collector: FlowCollector<String>,
        private val viewModel: TariffSubscriptionViewModel
    ) : FlowCollector<Tariff?> {
        override suspend fun emit(value: Tariff?) {
            collector.emit(
                viewModel.disclaimerResolver
                    .getLabelForConditions(value?.chargingConditions.orEmpty())
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TariffConditionsTextCollector(collector, viewModel))
    }
}
