/*
 * Encodes a UShort as the Short with the same 16 bits, inside an inline descriptor taken from the
 * built-in UShort serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an [UShort] as and from a [Short].
 */
@PublishedApi
internal object UShortSerializer : KSerializer<UShort> {
  override val descriptor: SerialDescriptor =
    UShort.serializer().descriptor

  /**
   * toShort keeps the bits, so 65535 is written as -1.
   */
  override fun serialize(encoder: Encoder, value: UShort): Unit = encoder.encodeInline(descriptor).encodeShort(value.toShort())

  override fun deserialize(decoder: Decoder): UShort {
    // toUShort maps -1 back to 65535.
    return decoder.decodeInline(descriptor).decodeShort().toUShort()
  }
}
