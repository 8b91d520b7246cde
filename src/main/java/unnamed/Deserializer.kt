/*
 * Declares decoding a value of T from a Decoder, described by a SerialDescriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface Deserializer<T> {

    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): T
}
