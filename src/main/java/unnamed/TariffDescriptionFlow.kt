/*
 * Flow of description strings over a non-null Tariff upstream; the Tariff? output of TariffFlow2
 * would need its nulls filtered out before it fits here.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffDescriptionFlow(
    private val upstream: Flow<Tariff>,
    private val viewModel: TariffSubscriptionViewModel,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TariffDescriptionCollector(collector, viewModel))
    }
}
