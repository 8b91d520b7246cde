/*
 * Adapts session events to Booleans by collecting them through AutomaticRenewalCollector, which
 * emits true when renewal is off.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutomaticRenewalFlow(
    private val source: Flow<ChargeSessionEvent2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AutomaticRenewalCollector(
            downstream = collector
        ))
    }
}
