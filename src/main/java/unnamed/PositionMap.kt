package unnamed

/**
 * Holds a position for each item.
 */
class PositionMap<T> {
    private val map: MutableMap<T, Float> = mutableMapOf()
    /**
     * Returns the backing map itself, so changes made through it change this holder.
     */
    fun getPositions() = map

    fun put(key: T, position: Float) {
        // A key that is already present gets its position replaced.
        map.put(key, position)
    }
}
