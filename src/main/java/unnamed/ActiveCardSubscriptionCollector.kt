/*
 * Emits, for each RfidCardsState, its first subscription whose status is Active, or null when the
 * list is empty or none is active.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveCardSubscriptionCollector(
    private val downstream: FlowCollector<Subscription?>
) : FlowCollector<RfidCardsState> {
    override suspend fun emit(value: RfidCardsState) {
        downstream.emit(
            value.subscriptions.firstOrNull { it.status == Subscription.Status.Active }
        )
    }
}
