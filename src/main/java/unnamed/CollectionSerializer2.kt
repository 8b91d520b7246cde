/*
 * Base for collection serializers that hand every element to one element serializer. serialize
 * writes the size and then each element by index. Reading decodes each element and inserts it into
 * the builder at its index through insertElement, which each subclass defines.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi
internal sealed class CollectionSerializer2<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>
) : CollectionSerializerBase<Element, Collection, Builder>() {

    final override fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // READ_ALL needs the size in advance, and a negative size, meaning unknown, is rejected.
        if (size < 0) throw IllegalArgumentException("Size must be known in advance when using READ_ALL")

        for (i in 0 until size) {
            // Indices run from startIndex to startIndex + size - 1. checkIndex is passed as false,
            // and readElement here does not read it.
            readElement(decoder, startIndex + i, builder, checkIndex = false)
        }
    }

    abstract override val descriptor: SerialDescriptor

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) =
        builder.insertElement(index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))

    protected abstract fun Builder.insertElement(index: Int, element: Element)

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val compositeEncoder = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // Exactly collectionSize elements are taken, so the iterator must yield at least that
        // many.
        for (index in 0 until size)
            compositeEncoder.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        compositeEncoder.endStructure(descriptor)
    }
}
