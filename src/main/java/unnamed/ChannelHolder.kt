package unnamed

internal interface ChannelHolder<E> : kq1, p59<E> {
    /**
     * Exposes the underlying channel alongside the holder's own p59 implementation.
     */
    val channel: p59<E>
}
