package unnamed

/**
 * Passes the index to colorOf unchanged and returns its result.
 */
fun lookup(index: Int): oi6 = colorOf(index)
