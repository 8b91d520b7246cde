/*
 * Keeps ints in a list-backed binary max-heap, with the largest value at index 0. add sifts a new
 * value up past smaller parents. poll removes the top value together with every copy of it,
 * sifting down after each removal, so successive polls return strictly decreasing values.
 */
package unnamed

class IntHeap(private val heap: MutableList<Int> = mutableListOf()) {
    fun add(value: Int) {
        if (heap.isNotEmpty()) {
            // Only the root and the last element are checked for duplicates; an equal value
            // elsewhere is still inserted, and poll drains it later.
            if (heap[0] == value) return
            if (heap.last() == value) return
        }
        var pos = heap.size
        heap.add(value)
        while (pos > 0) {
            // This is the parent index in a 0-based layout; for example, pos 4 gives (5 ushr 1) -
            // 1 = 1.
            val parent = (pos + 1 ushr 1) - 1
            val p = heap[parent]
            if (value <= p) break
            heap[pos] = p
            pos = parent
        }
        heap[pos] = value
    }

    fun hasElements() = heap.isNotEmpty()

    /**
     * first() throws on an empty heap, so callers check hasElements first.
     */
    fun peek() = heap.first()

    fun poll(): Int {
        check(heap.size > 0) { "Set is empty" }
        val min = heap[0]
        // Repeats while the new root still equals the removed value, which drains all duplicates
        // of it.
        while (heap.isNotEmpty() && heap[0] == min) {
            heap[0] = heap.last()
            heap.removeAt(heap.size - 1)
            var pos = 0
            val half = heap.size ushr 1
            // Indices at or past size/2 are leaves, so sifting stops there.
            while (pos < half) {
                val left = 2 * (pos + 1) - 1
                val right = left + 1
                val c = heap[pos]
                val l = heap[left]
                if (right < heap.size) {
                    val r = heap[right]
                    // The value is swapped with the larger child only if that child exceeds it;
                    // when the children tie, it goes to the left child.
                    if (r > l) {
                        if (r > c) {
                            heap[pos] = r
                            heap[right] = c
                            pos = right
                            continue
                        }
                        break
                    }
                }
                if (l > c) {
                    heap[pos] = l
                    heap[left] = c
                    pos = left
                } else break
            }
        }
        return min
    }
}
