/*
 * Serializes arrays of Element through the shared collection-serializer base, using an ArrayList
 * as the growable builder that decoding fills before it is turned back into an array.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

@PublishedApi
internal class ArrayListSerializer<ElementKlass : Any, Element : ElementKlass>(
    private val kClass: KClass<ElementKlass>,
    eSerializer: KSerializer<Element>
) : CollectionSerializer2<Element, Array<Element>, ArrayList<Element>>(eSerializer) {
    override val descriptor: SerialDescriptor = ArrayDescriptor(eSerializer.descriptor)
    override fun createBuilder(): ArrayList<Element> = arrayListOf()
    override fun ArrayList<Element>.builderSize(): Int = size
    override fun ArrayList<Element>.reserveCapacity(size: Int) = ensureCapacity(size)
    override fun Array<Element>.elementIterator(): Iterator<Element> = iterator()
    override fun Array<Element>.arraySize(): Int = size
    override fun ArrayList<Element>.insertAt(index: Int, element: Element) = add(index, element)
    override fun Array<Element>.toBuilder(): ArrayList<Element> = ArrayList(asList())
    /**
     * kClass supplies the runtime element class, which is needed to build a typed array from a
     * generic list.
     */
    override fun ArrayList<Element>.toArray(): Array<Element> = toTypedArray(kClass)
}
