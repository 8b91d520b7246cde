/*
 * Turns session events into Booleans through ActiveRenewingCollector, one per event, and events
 * other than SessionEnded throw.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveRenewingFlow(
    private val source: Flow<ChargeSessionEvent2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        source.collect(ActiveRenewingCollector(
            downstream = collector
        ))
    }
}
