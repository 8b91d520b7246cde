/*
 * Serializes a ULongArray element by element, storing each unsigned value as the bit pattern of a
 * signed Long, and when decoding rebuilds the array through an rta builder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@ExperimentalUnsignedTypes
@PublishedApi
internal object ULongArraySerializer : wu7<ULong, ULongArray, rta>(ULong.x()), KSerializer<ULongArray> {
    override fun ULongArray.collectionSize(): Int {
        return size
    }

    override fun empty(): ULongArray {
        return ULongArray(0)
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: rta, checkIndex: Boolean) {
        // toULong reinterprets the bits, so a decoded -1 becomes 18446744073709551615.
        builder.e(decoder.decodeInlineElement(descriptor, index).decodeLong().toULong())
    }

    override fun ULongArray.toBuilder(): rta {
        return rta(this)
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: ULongArray,
        size: Int
    ) {
        for (i in 0 until size) {
            // toLong keeps the bits, so ULong.MAX_VALUE is written as -1.
            encoder.encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
        }
    }
}
