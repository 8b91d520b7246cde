/*
 * Writes values of type T to an Encoder, described by descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface ValueSerializer<T> {

    val descriptor: SerialDescriptor

    fun serialize(encoder: Encoder, value: T)
}
