/*
 * A Flow of ChargingCondition lists over a form-state upstream; each collect call subscribes to
 * the upstream anew through a fresh ContractItemsCollector, so each collector gets its own run of
 * the mapping.
 */
package unnamed

import unnamed.ChargingConditions.ChargingCondition
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContractItemsFlow(
    private val upstream: Flow<SubscriptionFormState>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<List<ChargingCondition>> {
    override suspend fun collect(collector: FlowCollector<List<ChargingCondition>>) {
        upstream.collect(ContractItemsCollector(collector, viewModel))
    }
}
