/*
 * Forwards the text of each SessionCancelled event downstream, and any other event type throws on
 * the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStateCollector(
    private val downstream: FlowCollector<UiText>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(
        value: ChargeSessionEvent2
    ) {
        downstream.emit(
            value = (value as ChargeSessionEvent2.SessionCancelled).text
        )
    }

}
