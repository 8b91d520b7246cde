/*
 * Exposes session events as end-date labels by collecting them through EndDateCollector, one label
 * per SessionEnded event.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EndDateFlow2(
    private val source: Flow<ChargeSessionEvent2>
) : Flow<UiText.ResourceLabel> {
    override suspend fun collect(collector: FlowCollector<UiText.ResourceLabel>) {

        source.collect(EndDateCollector(
            downstream = collector
        ))
    }
}
