/*
 * Emits true unless the ended session's subscription status is Upcoming, so Active and every other
 * status give true, and other events throw on the cast.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class NotUpcomingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        downstream.emit(value = (value as SessionEnded).subscription.status !=
                Subscription.Status.Upcoming)
    }

}
