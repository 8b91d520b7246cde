package unnamed

/**
 * Key for the item at [index].
 */
internal fun itemKey(index: Int): Any = IndexKey(index)
