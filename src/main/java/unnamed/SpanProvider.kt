package unnamed

interface SpanProvider<T : LazyItemInfo> {

    /**
     * Creates the item at index for the given lane and span under constraints.
     */
    fun provideSpan(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Long
    ): T
}
