package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/**
 * JsonTreeListDecoder must be used on JSON arrays, therefore it always expects [JsonArray] as an input JSON element.
 * Decodes lists.
 */
private class JsonTreeListDecoder(
    json: Json,
    override val value: JsonArray
) : AbstractJsonTreeDecoder(json, value) {

    private val size: Int = value.size
    /**
     * Starts at -1 so the first call returns 0. For an array of size 3 it yields 0, 1, 2, then
     * DECODE_DONE. An empty array is done at once.
     */
    private var currentIndex = -1

    override fun currentElement(tag: String): JsonElement {
        // The tag is the index string made by elementName, parsed back to an int.
        return value[tag.toInt()]
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return if (currentIndex < size - 1) ++currentIndex else DECODE_DONE
    }

    override fun elementName(descriptor: SerialDescriptor, index: Int): String = index.toString()
}
