package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class ActiveRenewingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        // True only for an Active or Upcoming, auto-renewing, unexpired subscription. The cast
        // throws for other events.
        downstream.emit(
            value = (value as SessionEnded).subscription.status in listOf(
                Subscription.Status.Active, Subscription.Status.Upcoming
            ) &&
                    value.subscription.automaticRenewal &&
                    !value.subscription.isExpired
        )
    }

}
