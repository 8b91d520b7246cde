/*
 * Reads and writes a JsonObject as a map from string keys to JSON elements, reusing the map
 * serializer in both directions and its descriptor for the structure. The descriptor keeps the
 * map's kind, elements and annotations but reports its own serial name, so schemas identify the
 * type as a JSON object rather than a plain map. Each direction first runs the matching verify
 * call on the decoder or encoder before any data moves.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for [JsonObject] that delegates to a map of string keys to JSON elements.
 */
@PublishedApi
internal object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        // Runs before decoding, so no map entries are read until the decoder has been checked.
        verifyJsonDecoder(decoder)
        // The decoded map of keys to elements is wrapped as the resulting JsonObject.
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        verifyJsonEncoder(encoder)
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }

    private object JsonObjectDescriptor : SerialDescriptor {
        @OptIn(ExperimentalSerializationApi::class)
        private val delegate = MapSerializer(String.serializer(), JsonElementSerializer).descriptor

        @ExperimentalSerializationApi
        override val serialName: String = "kotlinx.serialization.json.JsonObject"

        @ExperimentalSerializationApi
        override val isNullable: Boolean
            get() = delegate.isNullable

        @ExperimentalSerializationApi
        override val elementsCount: Int
            get() = delegate.elementsCount

        @ExperimentalSerializationApi
        override val kind: SerialKind
            get() = delegate.kind


        override val annotations: List<Annotation>
            get() = delegate.annotations

        @ExperimentalSerializationApi
        override val isInline: Boolean
            get() = delegate.isInline

        @ExperimentalSerializationApi
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

        @ExperimentalSerializationApi
        override fun getElementName(index: Int): String = delegate.getElementName(index)

        @ExperimentalSerializationApi
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

        @ExperimentalSerializationApi
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

        @ExperimentalSerializationApi
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)


    }
}
