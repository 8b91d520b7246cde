package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/** The serializer of any JSON element (objects, arrays and primitives). */
internal val JsonElementSerializer: KSerializer<JsonElement> = JsonElement.serializer()

/** Fails unless [decoder] reads the Json format, the only one the JSON element serializers work with. */
internal fun verifyJsonDecoder(decoder: Decoder) {
    check(decoder is JsonDecoder) {
        "This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got ${decoder::class}"
    }
}

/** Fails unless [encoder] writes the Json format, the only one the JSON element serializers work with. */
internal fun verifyJsonEncoder(encoder: Encoder) {
    check(encoder is JsonEncoder) {
        "This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got ${encoder::class}"
    }
}
