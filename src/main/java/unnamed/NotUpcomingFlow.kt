/*
 * Adapts session events to Booleans through NotUpcomingCollector, with one value per upstream
 * event.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotUpcomingFlow(
    private val source: Flow<ChargeSessionEvent2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NotUpcomingCollector(
            downstream = collector
        ))
    }
}
