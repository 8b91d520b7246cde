/*
 * Hands out one shared empty object-to-int map, cast to any key type, or creates fresh mutable
 * maps.
 */
package unnamed

import androidx.collection.MutableObjectIntMap
import androidx.collection.ObjectIntMap

private val EMPTY_OBJECT_INT_MAP = MutableObjectIntMap<Any>(0)
@Suppress("UNCHECKED_CAST")
fun <K> emptyObjectIntMap(): ObjectIntMap<K> = EMPTY_OBJECT_INT_MAP as ObjectIntMap<K>
fun <K> createObjectIntMap() = MutableObjectIntMap<K>()
