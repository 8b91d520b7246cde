package unnamed

/**
 * Creates a [kg1] for [applier] under [parent]
 */
internal fun createNode(
    applier: zp<*>,
    parent: lg1
): kg1 = pg1(parent, applier)

/**
 * Creates a [tn8] for [applier] under [parent]
 */
internal fun createRootNode(
    applier: zp<*>,
    parent: lg1
): tn8 = pg1(parent, applier)

/**
 * Unique marker object
 */
internal val EMPTY_MARKER: Any = Any()

private val serviceKey = object : dh1<pg1> {}

/**
 * Swaps the values at [from] and [to]
 */
private fun li6.swapSlots(
    from: Int,
    to: Int
) {
    // The from value is read before being overwritten. When from equals to, the slot is unchanged.
    val fromValue = a(from)
    o(from, a(to))
    o(to, fromValue)
}

/**
 * Exchange of `list`[from] and `list`[to]
 */
private fun <T> MutableList<T>.swapElements(
    from: Int,
    to: Int
) {
    // The from element is read first so the first set does not lose it.
    val fromElement = get(from)
    set(from, get(to))
    set(to, fromElement)
}
