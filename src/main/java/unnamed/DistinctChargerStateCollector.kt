package unnamed

// Forwards whether each charger state differs from the disconnected state.
internal class DistinctChargerStateCollector(
    private val collector: ValueCollector<Boolean>,
) : ValueCollector<ChargerState> {
    /**
     * One emission per source value. Only Disconnected yields false.
     */
    override suspend fun emit(value: ChargerState) = collector.emit(value != ChargerState.Disconnected)
}
