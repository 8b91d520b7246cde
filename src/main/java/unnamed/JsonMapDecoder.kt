package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class JsonMapDecoder(json: Json, value: JsonObject) : AbstractJsonTreeDecoder(json, value) {
    private val jsonObject: JsonObject = value
    private val keys = getJsonObject().keys.toList()
    // Every entry takes two indices: one for the key, one for its value
    private val elementCount = keys.size * 2
    /**
     * Starts at -1 so the first decodeElementIndex returns 0.
     */
    private var currentIndex = -1

    override fun getJsonObject(): JsonObject = jsonObject

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        // Nested structures are handled by the tree decoder base
        return super.beginStructure(descriptor)
    }

    /**
     * Entry i occupies indices 2i and 2i+1; e.g. index 5 reads keys[2].
     */
    override fun elementTag(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]

    // Even indices decode the key itself, odd ones the value stored under it
    override fun currentElement(tag: String): JsonElement = if (currentIndex % 2 == 0) JsonPrimitive(tag) else getJsonObject().getValue(tag)

    /**
     * Yields 0 through elementCount - 1 in order, then DECODE_DONE. An empty object is done at
     * once. currentElement depends on this having advanced currentIndex.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        if (currentIndex < elementCount - 1) {
            ++currentIndex
        } else CompositeDecoder.DECODE_DONE
}
