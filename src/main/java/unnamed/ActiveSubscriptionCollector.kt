/*
 * Emits true when the event is a SessionEnded whose subscription status is Active or Upcoming, and
 * the as? cast makes every other event emit false instead of throwing.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class ActiveSubscriptionCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        // Events other than an ended session yield false
        downstream.emit(
            value = (value as? SessionEnded)?.subscription?.status
                in listOf(Subscription.Status.Active, Subscription.Status.Upcoming)
        )
    }

}
