/*
 * Serializes FloatArray through the shared primitive-array base. Reading appends each decoded
 * float to a FloatListBuilder. Writing encodes floats one by one as indexed elements of the same
 * descriptor.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@PublishedApi
internal object FloatArraySerializer :
    PrimitiveArraySerializer<Float, FloatArray, FloatListBuilder>(Float.serializer()),
    KSerializer<FloatArray> {
    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: FloatListBuilder,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }
    override fun FloatArray.getSize(): Int = size
    override fun FloatArray.toBuilder(): FloatListBuilder = FloatListBuilder(this)
    override fun emptyContent(): FloatArray = FloatArray(0)
    override fun writeContent(encoder: CompositeEncoder, content: FloatArray, size: Int) {
        // Only indices below size are written, so a size smaller than the array leaves the tail
        // out.
        for (i in 0 until size) encoder.encodeFloatElement(descriptor, i, content[i])
    }
}
