package unnamed

/**
 * Utility functions to handle manipulations over a sparse array.
 */
object SparseArray {
    /**
     * Marker used to mark cleared values.
     */
    private val DELETED = Any()

    /**
     * Gets the `E` mapped from the specified key, or `null` if no such mapping has been made.
     */
    @JvmStatic
    fun <E> get(store: SparseArrayStore<E>, key: Int): E? {
        // The keys must be sorted within the first size entries for the search to work.
        val index = SortedArrayUtils.binarySearchInts(store.keys, store.size, key)
        @Suppress("UNCHECKED_CAST")
        return if (index >= 0 && store.values[index] !== DELETED) {
            store.values[index] as E
        } else null
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    @JvmStatic
    fun <E> remove(store: SparseArrayStore<E>, key: Int) {
        val index = SortedArrayUtils.binarySearchInts(store.keys, store.size, key)
        if (index >= 0 && store.values[index] !== DELETED) {
            // The slot is marked instead of shifted, and garbage records that compaction is due.
            store.values[index] = DELETED
            store.garbage = true
        }
    }

    /**
     * Bulk-removes deleted items using a copying approach.
     */
    @JvmStatic
    fun <E> compact(store: SparseArrayStore<E>) = compactArrays(store)

    /**
     * Compacts the store contents by removing `DELETED` values from `keys` and `values` arrays.
     */
    private fun <E> compactArrays(store: SparseArrayStore<E>) {
        var i: Int
        var j = 0
        val n = store.size
        val keys = store.keys
        val values = store.values

        i = 0
        while (i < n) {
            val v = values[i]
            if (v !== DELETED) {
                // Entries before the first deleted slot are already in place and are not copied.
                if (i != j) {
                    keys[j] = keys[i]
                    values[j] = v
                    // Clearing the old slot leaves no stale reference past the new size; [a,
                    // DELETED, b] becomes [a, b, null] with size 2.
                    values[i] = null
                }
                j++
            }
            i++
        }

        store.garbage = false
        // j counts the surviving entries.
        store.size = j
    }
}
