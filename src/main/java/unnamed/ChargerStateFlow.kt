package unnamed

/**
 * Maps charger states to a connected flag, and subscribes to the source afresh on each collect.
 */
internal class ChargerStateFlow(
    private val source: ValueFlow<ChargerState>,
) : ValueFlow<Boolean> {
    override suspend fun collect(collector: ValueCollector<Boolean>) {
        source.collect(DistinctChargerStateCollector(collector))
    }
}
