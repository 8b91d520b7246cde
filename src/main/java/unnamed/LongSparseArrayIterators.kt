/*
 * Iterates a LongSparseArray's keys in index order, reading size() again on every hasNext call.
 */
package unnamed

import android.util.LongSparseArray
import kotlin.collections.LongIterator

internal fun <T> LongSparseArray<T>.keyIterator(): LongIterator = object : LongIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < size()

    override fun nextLong(): Long = keyAt(index++)
}
