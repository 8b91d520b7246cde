package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether each charger state differs from the disconnected state.
internal class DistinctChargerStateCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ChargerState> {
    /**
     * One emission per source value. Only Disconnected yields false.
     */
    override suspend fun emit(value: ChargerState) = collector.emit(value != ChargerState.Disconnected)
}
