/*
 * Serializes Short values by delegating directly to the encoder and decoder, so the format chooses
 * the representation.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlin.PublishedApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * PublishedApi lets public inline functions reference this internal object.
 */
@PublishedApi
internal object ShortSerializer : KSerializer<Short> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)
    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)
}
