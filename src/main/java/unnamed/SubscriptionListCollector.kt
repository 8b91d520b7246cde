/*
 * Converts the ended session's subscription into a charging-condition list with the view model's
 * item factory and emits it, and other events throw on the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class SubscriptionListCollector(
    private val downstream: FlowCollector<List<ChargingConditions.ChargingCondition>>,
    private val viewModel: SubscriptionViewModel2
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        downstream.emit(value = viewModel
            .subscriptionItemFactory
            .toChargingConditions((value as SessionEnded).subscription))
    }

}
