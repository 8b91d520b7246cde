/*
 * Collection serializer over an element descriptor whose i() returns the fixed string
 * kotlin.collections.HashSet.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class HashSetSerializer(elementDesc: SerialDescriptor) : CollectionSerializer(elementDesc) {

    override fun i(): String = "kotlin.collections.HashSet"

}
