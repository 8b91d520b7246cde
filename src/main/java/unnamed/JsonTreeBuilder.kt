/*
 * Builds a JsonArray from encoded elements, stored by position.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class JsonTreeBuilder(
    json: Json,
    nodeConsumer: (SerializedDimension) -> Unit,
) : JsonTreeEncoderBase(json, nodeConsumer) {
    private val elements: ArrayList<SerializedDimension> = ArrayList()
    override fun elementName(descriptor: SerialDescriptor, index: Int): String = index.toString()
    override fun buildResult(): SerializedDimension = JsonArray(elements)


    // The key is the element's position in the array.
    override fun insertElement(key: String, element: SerializedDimension) {
        // Keys are index strings from elementName, so "2" parses back to 2; add throws if that
        // index exceeds the list size.
        val idx = key.toInt()
        elements.add(idx, element)
    }

}
