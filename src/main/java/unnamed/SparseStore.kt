/*
 * Wraps an Android SparseArray as an Int-keyed store with index operators; get returns null for
 * keys never set.
 */
package unnamed

import android.util.SparseArray

internal class SparseStore<E> private constructor(
    private val values: SparseArray<E>
) {
    /**
     * The default initial capacity is 10.
     */
    constructor(initialCapacity: Int = 10) : this(SparseArray(initialCapacity))

    operator fun get(key: Int): E? {
        return values[key]
    }

    operator fun set(key: Int, value: E) {
        values.put(key, value)
    }
}
