/*
 * Exposes a Flow of ChargeSessionEvent2 as a Flow<Boolean>, routing every event through
 * ActiveSubscriptionCollector on each collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowAdapter(
    private val flow: Flow<ChargeSessionEvent2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ActiveSubscriptionCollector(collector))
    }
}
