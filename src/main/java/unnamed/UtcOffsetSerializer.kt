/*
 * Stores a UTC offset as one string, written in the offset's own text form and parsed back on
 * read.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.datetime.UtcOffset

internal object UtcOffsetSerializer : KSerializer<UtcOffset> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UtcOffset {
        // parse rejects text that is not a valid offset, so bad input makes decoding fail.
        return UtcOffset.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: UtcOffset) {
        // toString gives text such as +02:00, which parse reads back, so values round-trip.
        encoder.encodeString(value.toString())
    }
}
