/*
 * Wraps a MutableVector and calls onVectorMutated after each insertAt, clear and removeAt, but not
 * on reads. Changes made through the public vector bypass the callback.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector

class ObservableVector<T>(
    val vector: MutableVector<T>,
    private val onVectorMutated: () -> Unit,
) {
    fun insertAt(index: Int, element: T) {
        vector.add(index, element)
        onVectorMutated()
    }

    fun asList(): List<T> {
        return vector.asMutableList()
    }

    fun clear() {
        vector.clear()
        onVectorMutated()
    }

    fun get(index: Int): T {
        return vector[index]
    }

    fun removeAt(index: Int): T {
        // If removeAt throws for a bad index, the callback is not run.
        val result = vector.removeAt(index)
        onVectorMutated()
        return result
    }

    fun size(): Int = vector.size
}
