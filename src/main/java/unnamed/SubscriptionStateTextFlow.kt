/*
 * Turns the screen's state events into texts: each collection runs the source once through a
 * SubscriptionStateCollector writing to the caller's collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStateTextFlow(
    private val source: Flow<ChargeSessionEvent2>
) : Flow<UiText> {
    override suspend fun collect(collector: FlowCollector<UiText>) {

        source.collect(SubscriptionStateCollector(
            downstream = collector
        ))
    }
}
