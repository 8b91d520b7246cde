/*
 * Emits the inverse of the ended session's automaticRenewal flag, so true means no renewal, and
 * other events throw on the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded

class AutomaticRenewalCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        downstream.emit(value = !(value as SessionEnded).subscription.automaticRenewal)
    }

}
