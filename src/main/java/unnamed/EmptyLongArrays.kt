package unnamed

private val defaultOptions = LongHashSet(0)

/**
 * This shared zero-length array can be reused instead of allocating new empty arrays.
 */
val EMPTY_LONGS = LongArray(0)
