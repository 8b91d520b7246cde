/*
 * Walks a ModCountList in both directions and fails fast: next, previous, add, remove and set
 * compare the list's modCount with the value recorded at creation or after this iterator's own
 * change, throwing ConcurrentModificationException on mismatch. The cursor lies between index and
 * index + 1, and lastReturned marks the element that remove and set act on, with -1 meaning none.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class ListIteratorImpl<T>(
    private val list: ModCountList<T>,
    offset: Int
) : MutableListIterator<T> {

    /**
     * Offset 0 gives index -1, so hasPrevious is false and next returns element 0.
     */
    private var index = offset - 1
    private var lastReturned = -1
    private var expectedModCount = list.modCount

    private fun checkForComodification() {
        if (list.modCount != expectedModCount) throw ConcurrentModificationException()
    }

    override fun add(element: T) {
        checkForComodification()
        list.add(index + 1, element)
        lastReturned = -1
        index++
        expectedModCount = list.modCount
    }

    override fun hasNext(): Boolean = index < list.size - 1

    override fun hasPrevious(): Boolean = index >= 0

    override fun next(): T {
        checkForComodification()
        val i = index + 1
        lastReturned = i
        ListChecks.checkIndex(i, list.size)
        val o = list[i]
        index = i
        return o
    }

    override fun nextIndex(): Int = index + 1

    override fun previous(): T {
        checkForComodification()
        ListChecks.checkIndex(index, list.size)
        val i = index
        lastReturned = i
        val o = list[i]
        index--
        return o
    }

    override fun previousIndex(): Int = index

    override fun remove() {
        checkForComodification()
        val c = lastReturned
        if (c < 0) throw IllegalStateException()
        list.removeAt(c)
        // After next, c equals index, so index steps back; after previous, c is index + 1 and
        // index stays.
        if (c <= index) index--
        lastReturned = -1
        expectedModCount = list.modCount
    }

    override fun set(element: T) {
        checkForComodification()
        val c = lastReturned
        if (c < 0) ListChecks.throwSetStateError()
        list[c] = element
        expectedModCount = list.modCount
    }
}
