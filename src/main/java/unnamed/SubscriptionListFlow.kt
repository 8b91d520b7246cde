/*
 * Builds a flow of charging-condition lists from session events by collecting the source through
 * SubscriptionListCollector, which uses the view model's subscriptionItemFactory for each
 * conversion.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionListFlow(
    private val source: Flow<ChargeSessionEvent2>,
    private val viewModel: SubscriptionViewModel2
) : Flow<List<ChargingConditions.ChargingCondition>> {
    override suspend fun collect(collector: FlowCollector<List<ChargingConditions.ChargingCondition>>) {

        source.collect(SubscriptionListCollector(
            downstream = collector,
            viewModel = viewModel
        ))
    }
}
