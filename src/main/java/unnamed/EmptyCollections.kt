package unnamed

private val EMPTY_LIST = MutableNodeSet(0)
private val EMPTY_INTS = intArrayOf()
fun createList() = MutableNodeSet()
/**
 * Returns one shared empty array, so no new one is allocated.
 */
val emptyInts: IntArray
    get() = EMPTY_INTS
