/*
 * Keeps CollectionSerializer's handling and only reports the LinkedHashSet serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class LinkedHashSetSerializer(elementDesc: SerialDescriptor) : CollectionSerializer(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
