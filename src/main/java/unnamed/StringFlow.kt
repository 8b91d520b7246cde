/*
 * Maps a flow of update containers to a flow of their version strings, one output per input, by
 * collecting the source with a wrapper that forwards each container's version.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFlow(
    private val flow: Flow<UpdateState.Success.UpdateContainer>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringFlowCollector(collector))
    }

    private class StringFlowCollector<T>(
        private val value: FlowCollector<String>
    ) : FlowCollector<T> {

        override suspend fun emit(container: T) {
            value.emit((container as UpdateState.Success.UpdateContainer).version)
        }
    }
}
