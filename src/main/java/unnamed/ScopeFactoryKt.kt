package unnamed

/**
 * parent defaults to null, and j1a receives it unchanged.
 */
internal fun createScope(parent: xx4? = null): a91 {
    return j1a(parent)
}
