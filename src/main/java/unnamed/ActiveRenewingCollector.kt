package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class ActiveRenewingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        // True only for an Active or Upcoming, auto-renewing, unexpired subscription. The first
        // cast throws for other events, so the later casts always succeed.
        downstream.emit(
            value = (value as SessionEnded).subscription.status in listOf(
                Subscription.Status.Active, Subscription.Status.Upcoming
            ) &&
                    (value as ChargeSessionEvent2.SessionEnded).subscription.automaticRenewal &&
                    !(value as SessionEnded).subscription.isExpired
        )
    }

}
