/*
 * Wraps a serializer so that a non-null value is written as a not-null mark followed by the inner
 * encoding, and null is written as an explicit null. Deserialization reads the mark to choose
 * between the inner serializer and decodeNull. Two wrappers are equal when they wrap equal
 * serializers.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Internal serializer to serialize/deserialize nullable values.
 */
@PublishedApi
internal class NullableSerializer<T>(
    private val serializer: KSerializer<T>
) : KSerializer<T> {

    override val descriptor: SerialDescriptor = NullableDescriptor(serializer.descriptor)

    override fun serialize(encoder: Encoder, value: T) {
        if (value != null) {
            // The mark comes before the value so that deserialize can tell a value apart from
            // null.
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun deserialize(decoder: Decoder): T {
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableValue(serializer)
        } else {
            @Suppress("UNCHECKED_CAST")
            decoder.decodeNull() as T
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is-check keeps instances of different subclasses
        // unequal.
        if (javaClass != other?.javaClass) return false

        other as NullableSerializer<*>

        if (serializer != other.serializer) return false

        return true
    }

    override fun hashCode(): Int {
        return serializer.hashCode()
    }
}
