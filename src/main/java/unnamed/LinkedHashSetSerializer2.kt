/*
 * Serializes sets through CollectionSerializer3 with a LinkedHashSet as builder, so decoded
 * elements keep their insertion order and duplicates collapse.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

@PublishedApi
internal class LinkedHashSetSerializer2<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer3<E, Set<E>, LinkedHashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = bg5(eSerializer.descriptor)

    override fun builder(): LinkedHashSet<E> = LinkedHashSet()

    override fun LinkedHashSet<E>.builderSize(): Int = size

    override fun LinkedHashSet<E>.checkCapacity(size: Int) {
    }

    /**
     * index is ignored; a duplicate element leaves the set unchanged, so builderSize can be lower
     * than the number of elements decoded.
     */
    override fun LinkedHashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }

    /**
     * Reuses the set when it already is a LinkedHashSet and copies it otherwise.
     */
    override fun Set<E>.toBuilder(): LinkedHashSet<E> = this as? LinkedHashSet<E> ?: LinkedHashSet(this)

    override fun LinkedHashSet<E>.toResult(): Set<E> = this
}
