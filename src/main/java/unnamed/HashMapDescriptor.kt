/*
 * Describes a HashMap's serial form as a map of the given key and value descriptors.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class HashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
    MapClassDescriptor(
        "kotlin.collections.HashMap",
        keyDesc,
        valueDesc
    )
