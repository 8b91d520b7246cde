package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

private const val PRIMITIVE_TAG = "primitive"

/**
 * JsonDecoder used to just cast json values to primitive
 * data like string, boolean, number..
 */
private class PrimitiveJsonDecoder(
    json: Json,
    override val value: SerializedDimension,
    polymorphicDiscriminator: String?
) : AbstractJsonTreeDecoder(json, value, polymorphicDiscriminator) {

    init {
        // Pushes the only tag, so currentElement always resolves to the whole value.
        pushTag(PRIMITIVE_TAG)
    }

    override fun currentElement(tag: String): SerializedDimension {
        require(tag === PRIMITIVE_TAG) { "This input can only handle primitives with '$PRIMITIVE_TAG' tag" }
        return value
    }

    /**
     * A primitive holds a single element, at index 0.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0
}
