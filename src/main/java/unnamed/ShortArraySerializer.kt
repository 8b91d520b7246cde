/*
 * Serializes ShortArray through the shared primitive-array serializer base. Encoding writes each
 * short element in index order, and decoding appends each decoded short to a ShortArrayBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Specialized serializer for [ShortArray].
 */
@PublishedApi
internal object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(Short.serializer()), KSerializer<ShortArray> {
    override fun ShortArray.collectionSize(): Int = size
    override fun emptyArray(): ShortArray = ShortArray(0)
    override fun ShortArray.toBuilder(): ShortArrayBuilder = ShortArrayBuilder(this)
    override fun encodeContentElement(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Writes only indices below size, so size must not exceed content.size.
        for (i in 0 until size) encoder.encodeShortElement(descriptor, i, content[i])
    }
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeShortElement(descriptor, index))
    }
}
