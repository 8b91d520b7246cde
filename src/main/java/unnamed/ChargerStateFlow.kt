/*
 * Maps a ChargerState flow to a Boolean flow that is true for each state other than Disconnected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChargerStateFlow(
    private val source: Flow<ChargerState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DistinctChargerStateCollector(collector))
    }
}
