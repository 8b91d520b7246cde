/*
 * Mutable view over a range of a VersionedList: index i of the view is source index offset + i,
 * and size tracks the range length. The view records the source's modification count, and most
 * operations compare it first and throw ConcurrentModificationException if the source changed by
 * other means. Each write through the view refreshes the stored count. Nested sublists read the
 * same source with their offsets added, and iterators only read.
 */
package unnamed

import java.util.ConcurrentModificationException

private class SubList<T>(private val source: VersionedList<T>, private val offset: Int, toIndex: Int) : MutableList<T> {

    private fun checkForComodification() {
        if (source.modificationCount() != expectedModCount) throw ConcurrentModificationException()
    }

    /**
     * Starts as toIndex - offset, e.g. offset 2 and toIndex 5 give 3; each add and remove here
     * adjusts it.
     */
    override var size: Int = toIndex - offset
        private set

    /**
     * Must be refreshed after every write through this view, or the next check would fail on the
     * view's own change.
     */
    private var expectedModCount: Int = source.modificationCount()

    override fun add(element: T): Boolean {
        checkForComodification()
        // Inserts at source index offset + size, just past the range end, so later source elements
        // shift right.
        source.add(offset + size, element)
        size++
        expectedModCount = source.modificationCount()
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        checkForComodification()
        val added = source.addAll(index + offset, elements)
        // Size and the count change only when the source reports that elements were added.
        if (added) {
            size += elements.size
            expectedModCount = source.modificationCount()
        }
        return added
    }

    /**
     * Appending is an insert at position size of this view.
     */
    override fun addAll(elements: Collection<T>): Boolean = addAll(size, elements)

    override fun listIterator(): MutableListIterator<T> = listIterator(0)

    override fun removeAt(index: Int): T {
        checkForComodification()
        val removed = source.removeAt(offset + index)
        size--
        expectedModCount = source.modificationCount()
        return removed
    }

    override fun remove(element: T): Boolean {
        // Delegates to indexOf and removeAt, so both perform the modification check.
        val elementIndex = indexOf(element)
        return if (elementIndex >= 0) {
            removeAt(elementIndex)
            true
        } else {
            false
        }
    }

    override fun add(index: Int, element: T) {
        checkForComodification()
        source.add(offset + index, element)
        size++
        expectedModCount = source.modificationCount()
    }

    override fun clear() {
        // An empty view skips both the check and the source call.
        if (size > 0) {
            checkForComodification()
            // Removes the source elements from offset up to offset + size.
            source.removeRange(offset, size + offset)
            size = 0
            expectedModCount = source.modificationCount()
        }
    }

    override fun contains(element: T): Boolean = indexOf(element) >= 0

    override fun containsAll(elements: Collection<T>): Boolean {
        for (element in elements)
            if (!contains(element)) return false
        return true
    }

    override fun get(index: Int): T {
        checkForComodification()
        ListChecks.checkIndex(index, size)
        return source[offset + index]
    }

    override fun indexOf(element: T): Int {
        checkForComodification()
        // Scans only source indices inside the range and returns the position relative to offset:
        // a match at source index 4 with offset 2 yields 2.
        for (i in offset until offset + size) {
            if (element == source[i]) return i - offset
        }
        return -1
    }

    override fun isEmpty(): Boolean = size == 0

    override fun iterator(): MutableIterator<T> = listIterator()

    override fun lastIndexOf(element: T): Int {
        checkForComodification()
        // Same scan from the range end backwards, so the last match wins.
        for (i in (offset + size - 1) downTo offset) {
            if (element == source[i]) return i - offset
        }
        return -1
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        var anyRemoved = false
        for (element in elements)
            if (remove(element)) anyRemoved = true
        return anyRemoved
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        checkForComodification()
        // The returned value is how many elements were removed, and size shrinks by that count.
        val removed = source.retainAllInRange(elements, offset, size + offset)
        if (removed > 0) {
            expectedModCount = source.modificationCount()
            size -= removed
        }
        return removed > 0
    }

    override fun set(index: Int, element: T): T {
        ListChecks.checkIndex(index, size)
        checkForComodification()
        val previous = source.set(offset + index, element)
        expectedModCount = source.modificationCount()
        return previous
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        // Bounds are relative to this view, and toIndex may equal size; the new view's offsets add
        // this view's offset.
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > size) ArgumentChecks.illegalArgument("fromIndex or toIndex are out of bounds")

        checkForComodification()
        // The child gets its own modification count, so a write through it leaves this view's
        // count stale and this view's next checked call throws.
        return SubList(source, offset + fromIndex, offset + toIndex)
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        checkForComodification()
        return object : MutableListIterator<T> {
            // Holds the index last returned by next, so starting at index - 1 makes the first
            // next() return element index.
            var cursor = index - 1

            // Add, remove and set on the iterator all throw through unsupportedModification.
            override fun add(element: T) = ListChecks.unsupportedModification()

            override fun hasNext(): Boolean = cursor < size - 1

            override fun hasPrevious(): Boolean = cursor >= 0

            override fun next(): T {
                // Throws at the end before the cursor moves, so a failed next() leaves the
                // position unchanged.
                ListChecks.checkIndex(cursor + 1, size)
                cursor++
                return this@SubList.get(cursor)
            }

            override fun nextIndex(): Int = cursor + 1

            override fun previous(): T {
                ListChecks.checkIndex(cursor, size)
                // Returns the element at cursor and then steps back, so calling next() after
                // previous() returns that same element again.
                return this@SubList[cursor--]
            }

            override fun previousIndex(): Int = cursor

            override fun remove() = ListChecks.unsupportedModification()

            override fun set(element: T) = ListChecks.unsupportedModification()
        }
    }
}
