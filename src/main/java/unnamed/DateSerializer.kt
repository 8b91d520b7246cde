package unnamed

import java.time.OffsetDateTime
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Sends a [Date] as an ISO-8601 UTC instant ("2024-05-01T10:00:00Z"). Reading also accepts an
 * offset other than Z ("2024-05-01T12:00:00+02:00") and fractions of a second.
 */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("unnamed.DateSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(value.toInstant().toString())
    }

    override fun deserialize(decoder: Decoder): Date =
        Date.from(OffsetDateTime.parse(decoder.decodeString()).toInstant())
}
