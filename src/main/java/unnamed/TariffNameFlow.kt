/*
 * Emits disclaimerResolver's title once for every tariff the source emits.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffNameFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<String> {
    class TariffNameCollector(
        private val collector: FlowCollector<String>,
        private val viewModel: TariffSubscriptionViewModel
    ) : FlowCollector<Tariff?> {
        override suspend fun emit(value: Tariff?) {
                // The tariff value is ignored, so each upstream emission, including null, triggers
                // a fresh getTitle call whose result is forwarded downstream.
                collector.emit(
                    viewModel.disclaimerResolver
                        .getTitle()
                )
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TariffNameCollector(collector, viewModel))
    }
}
