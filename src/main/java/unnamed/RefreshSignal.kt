package unnamed

object RefreshSignal : RefreshSource, Trigger {
    /**
     * When the buffer is full the oldest signal is dropped.
     */
    private val events = mutableEventStream<Unit>(1, 100, OverflowStrategy.DROP_OLDEST)

    // Every collection begins with an emitted signal
    override val flow: EventStream<Unit>
        get() = events.beforeCollect {
            emit(Unit)
        }
}
