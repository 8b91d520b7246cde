package unnamed

/**
 * Fixed length of zero.
 */
data object EmptyContent : OutgoingBody.NoBody() {
    override val length: Long = 0L
}
