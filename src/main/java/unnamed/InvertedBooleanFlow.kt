/*
 * Wraps a boolean flow so each value reaches the downstream collector negated; for example, true
 * arrives as false.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvertedBooleanFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    class InvertedBooleanCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            collector.emit(!value)
        }
    }

    /**
     * Each collect call collects the source again through a new wrapper, so separate collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(InvertedBooleanCollector(collector))
    }
}
