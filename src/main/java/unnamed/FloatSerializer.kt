/*
 * Serializes Float as a primitive FLOAT named kotlin.Float, passing values straight to the
 * encoder's and decoder's float methods.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi
internal object FloatSerializer : KSerializer<Float> {
    /**
     * Formats read this descriptor's name and kind to choose how the float is written.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()
    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)
}
