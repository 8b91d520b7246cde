/*
 * Base list that implements membership, iteration and removal on top of indexOf,
 * listIterator(index) and a builder. Its change methods return fi7 values, and addAll builds one
 * through builder() and build().
 */
package unnamed

import kotlin.collections.AbstractList

abstract class PersistentList<E> : AbstractList<E>(), fi7<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ap4<E> {
        return super<fi7>.subList(fromIndex, toIndex)
    }

    override fun addAll(elements: Collection<E>): fi7<E> {
        return builder().apply { addAll(elements) }.build()
    }

    /**
     * Membership depends only on indexOf, so it uses the same equality and scan.
     */
    override fun contains(element: E): Boolean = indexOf(element) != -1
    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    override fun iterator(): Iterator<E> = listIterator()
    override fun listIterator(): ListIterator<E> = listIterator(0)

    override fun remove(element: E): fi7<E> {
        val index = indexOf(element)
        // When the element is absent, this same instance is returned unchanged.
        return if (index != -1) N(index) else this
    }

    override fun removeAll(elements: Collection<E>): fi7<E> {
        return this.o1 { elements.contains(it) }
    }
}
