package unnamed

class ContentHolder<P> {
    /**
     * Starts null; content exposes it read-only.
     */
    private var _content: ((P, zf1, Int) -> Unit)? = null

    val content: ((P, zf1, Int) -> Unit)?
        get() = _content
}
