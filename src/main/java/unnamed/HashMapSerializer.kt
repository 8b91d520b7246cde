/*
 * Plugs HashMap-specific building, sizing and iteration into the ou5 base, which receives the key
 * and value serializers.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Map serializer that collects the entries into a [HashMap].
 */
@PublishedApi
internal class HashMapSerializer<K, V>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : ou5<K, V, Map<K, V>, HashMap<K, V>>(kSerializer, vSerializer) {

    override val descriptor: SerialDescriptor = t94(kSerializer.descriptor, vSerializer.descriptor)


    override fun HashMap<K, V>.l(): Map<K, V> = this

    override fun a(): HashMap<K, V> = HashMap()

    /**
     * Gives twice the entry count, so a map with 3 entries yields 6.
     */
    override fun HashMap<K, V>.b(): Int = size * 2


    override fun HashMap<K, V>.c(
        size: Int
    ) {
    }

    override fun Map<K, V>.d(): Iterator<Map.Entry<K, V>> = entries.iterator()

    override fun Map<K, V>.e(): Int = size

    /**
     * Reuses the map when it already is a HashMap and otherwise copies it into a new one.
     */
    override fun Map<K, V>.k(): HashMap<K, V> = this as? HashMap<K, V> ?: HashMap(this)
}
