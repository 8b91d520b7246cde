/*
 * Maps a flow of nullable tariffs to booleans, emitting one per upstream tariff.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffHasFlagFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<Boolean> {
    class TariffHasFlagCollector(
        private val collector: FlowCollector<Boolean>,
        private val viewModel: TariffSubscriptionViewModel
    ) : FlowCollector<Tariff?> {
        override suspend fun emit(value: Tariff?) {
            collector.emit(
                if (value != null) viewModel.disclaimerResolver
                    .isTariffFixedOrPremium(value)
                else
                    false
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TariffHasFlagCollector(collector, viewModel))
    }
}
