/*
 * Throws a MissingFieldException that names every required element not seen during decoding.
 */
package unnamed

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

fun throwMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Nothing {
    val missing = mutableListOf<String>()
    // Bit i stands for element i. For example, seen 0b101 with goldenMask 0b111 leaves 0b010,
    // which names element 1.
    var mask = seen.inv() and goldenMask

    repeat(Int.SIZE_BITS) { i ->
        if (mask and 1 != 0) missing += descriptor.getElementName(i)
        mask = mask ushr 1
    }
    throw MissingFieldException(missing, descriptor.serialName)
}
