/*
 * Serializes a Set as a collection and decodes it into a HashSet, reusing an incoming HashSet as
 * the builder instead of copying it. Elements are added without regard to index, so duplicates
 * collapse, and no capacity is reserved.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.PublishedApi

@PublishedApi
internal class HashSetSerializer2<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer3<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = HashSetDescriptor(eSerializer.descriptor)

    override fun HashSet<E>.checkCapacity(size: Int) {}

    override fun Set<E>.toBuilder(): HashSet<E> = if (this is HashSet<E>) this else HashSet(this)

    override fun builder(): HashSet<E> = HashSet()

    override fun HashSet<E>.builderSize(): Int = size

    override fun HashSet<E>.toResult(): Set<E> = this

    override fun HashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }
}
