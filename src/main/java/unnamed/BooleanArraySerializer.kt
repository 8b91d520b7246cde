/*
 * Serializes BooleanArray through the shared PrimitiveArraySerializer machinery. Decoding appends
 * each element to a BooleanArrayBuilder seeded by toBuilder, and encoding writes the elements in
 * index order.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@PublishedApi
internal object BooleanArraySerializer : KSerializer<BooleanArray>,
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()) {

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: BooleanArrayBuilder,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    }

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun BooleanArray.collectionSize(): Int = size

    /**
     * Writes only the first size elements, so size must not exceed content.size or the indexing
     * throws.
     */
    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeBooleanElement(descriptor, i, content[i])
        }
    }
}
