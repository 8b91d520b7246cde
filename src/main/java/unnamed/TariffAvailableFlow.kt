/*
 * Maps a flow of optional tariffs to Booleans by collecting it through TariffAvailableCollector,
 * so each upstream tariff, including null, produces exactly one emission.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TariffAvailableFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: SubscriptionTariffFlows
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        source.collect(TariffAvailableCollector(
            downstream = collector,
            viewModel = viewModel
        ))
    }
}
