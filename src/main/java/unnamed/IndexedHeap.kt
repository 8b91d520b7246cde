/*
 * The keys and handles arrays run in parallel by heap position. For an allocated handle, heapIndex
 * maps the handle to its position. For a free handle, it holds the next free handle, so the free
 * list starts at freeHead. swap keeps heapIndex in step whenever entries move.
 */
package unnamed

/* Min-heap by key.
* The insert() method returns the element handle, which can be used to
remove an arbitrary element from the heap.
* Supports insertion, peeking at the minimum and removal from arbitrary position in the heap by keeping track of
free and allocated handles.
*/
internal class IndexedHeap {
    /**
     * Each slot starts pointing to the next one, so initially the free list is handle 0, then 1,
     * then 2, and so on.
     */
    private var heapIndex = IntArray(16) { it + 1 }
    private var keys = IntArray(16)
    private var handles = IntArray(16)

    private var freeHead: Int = 0
    private var size: Int = 0

    private fun allocateHandle(): Int {
        // The grown array is filled first and then overwritten by copyInto for the old slots. The
        // new slots keep their it+1 links, which extends the free chain past the old end.
        if (freeHead >= heapIndex.size) {
            val resizedHeapIndex = IntArray(heapIndex.size * 2) { it + 1 }
            heapIndex.copyInto(resizedHeapIndex)
            heapIndex = resizedHeapIndex
        }

        val result = freeHead
        freeHead = heapIndex[result]
        return result
    }

    private fun ensureCapacity(required: Int) {
        val oldSize = keys.size
        val newSize = if (oldSize >= required) {
            return
        } else {
            oldSize * 2
        }

        val newKeys = IntArray(newSize)
        val newValues = IntArray(newSize)
        keys.copyInto(newKeys)
        handles.copyInto(newValues)
        keys = newKeys
        handles = newValues
    }

    private fun freeHandle(handle: Int) {
        heapIndex[handle] = freeHead
        freeHead = handle
    }

    private fun siftDown(index: Int) {
        var k = index
        val keys = keys
        val half = size ushr 1
        while (k < half) {
            // Assume left child is least
            var child = (k + 1) shl 1
            // At position k the children sit at 2k+1 and 2k+2. For k=0, c starts at 1 and right is
            // 2, and c switches to the right child only when that child exists and holds a smaller
            // key.
            var c = child - 1
            val right = child
            if (right < size && keys[right] < keys[c]) c = child

            if (keys[c] >= keys[k]) break

            swap(c, k)
            k = c
        }
    }

    private fun siftUp(index: Int) {
        var k = index
        val key = keys[k]
        while (k > 0) {
            // Parent of position k is (k-1)/2. For example, k=2 gives ((3)>>>1)-1 = 0 and k=4
            // gives 1.
            val parent = ((k + 1) ushr 1) - 1

            val e = keys[parent]
            if (key >= e) break
            swap(parent, k)
            k = parent
        }
    }

    private fun swap(a: Int, b: Int) {
        var temp = keys[a]
        keys[a] = keys[b]
        keys[b] = temp

        temp = handles[a]
        handles[a] = handles[b]
        handles[b] = temp

        heapIndex[handles[a]] = a
        heapIndex[handles[b]] = b
    }

    fun insert(value: Int): Int {
        ensureCapacity(size + 1)

        val res = size++
        val handle = allocateHandle()
        keys[res] = value
        handles[res] = handle
        heapIndex[handle] = res
        siftUp(res)
        return handle
    }

    fun peekMin(defaultValue: Int): Int {
        return if (size <= 0) {
            defaultValue
        } else {
            keys[0]
        }
    }

    /**
     * The handle must currently be allocated. The last entry moves into the hole and is sifted
     * both up and down, because its key may be smaller or larger than the keys around it.
     */
    fun remove(handle: Int) {
        val pos = heapIndex[handle]
        swap(pos, size - 1)
        --size
        siftUp(pos)
        siftDown(pos)
        freeHandle(handle)
    }
}
