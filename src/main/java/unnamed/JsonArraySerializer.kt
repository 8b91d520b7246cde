/*
 * Reads and writes JSON arrays by delegating to a list serializer of JSON elements, after passing
 * the decoder or encoder to a verify helper. The descriptor reuses that list descriptor but
 * reports the JsonArray serial name.
 */
package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray

/**
 * Class that provides serialization of JsonArrays.
 */
@PublishedApi
internal object JsonArraySerializer : KSerializer<JsonArray> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        verifyJsonDecoder(decoder)
        // The decoded elements arrive as a list that is wrapped in a new JsonArray.
        return JsonArray(ListSerializer(JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        verifyJsonEncoder(encoder)
        // The array is passed straight to the list serializer because JsonArray is itself a List
        // of JsonElement.
        ListSerializer(JsonElementSerializer).serialize(encoder, value)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private object JsonArrayDescriptor : SerialDescriptor by ListSerializer(JsonElementSerializer).descriptor {
        /**
         * Only the serial name is overridden; kind and element descriptors still come from the
         * list.
         */
        override val serialName: String = "kotlinx.serialization.json.JsonArray"
    }
}
