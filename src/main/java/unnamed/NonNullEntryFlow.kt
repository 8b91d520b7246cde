/*
 * Turns a flow of successful update states into a flow of their update containers. Collecting it
 * collects the source with a wrapper collector that unwraps each item and forwards it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullEntryFlow(
    private val flow: Flow<UpdateState.Success>
) : Flow<UpdateState.Success.UpdateContainer> {

    override suspend fun collect(collector: FlowCollector<UpdateState.Success.UpdateContainer>) {
        flow.collect(NonNullEntryCollector(collector))
    }

    private class NonNullEntryCollector<T>(
        private val value: FlowCollector<UpdateState.Success.UpdateContainer>
    ) : FlowCollector<T> {

        override suspend fun emit(success: T) {
            val updateContainer = (success as UpdateState.Success).updateContainer
            // Null containers are skipped, so downstream may see fewer items than the source
            // emits.
            if (updateContainer != null) {
                value.emit(updateContainer)
            }
        }
    }
}
