package unnamed

/**
 * The storage of a sparse array of [E] by int keys, which [SparseArray] reads and compacts: the
 * first [size] [keys] in ascending order, each one's value at the same index in [values]
 * (a removed one marked until the next compaction, which [garbage] tells is due).
 */
class SparseArrayStore<E>(initialCapacity: Int = 10) {
    @JvmField
    var keys: IntArray = IntArray(initialCapacity)

    @JvmField
    var values: Array<Any?> = arrayOfNulls(initialCapacity)

    @JvmField
    var size: Int = 0

    @JvmField
    var garbage: Boolean = false
}
