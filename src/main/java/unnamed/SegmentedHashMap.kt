/*
 * Specialises MapBuilderIterator over a map builder to yield K, preallocating an array of eight
 * TrieNodeKeyIterator instances.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableSet.TrieNodeIterator

internal class SegmentedHashMap<K : Any, V : Any>(builder: MapBuilder<K, V>) :
    MapBuilderIterator<K, V, K>(builder, Array<TrieNodeIterator<K, V, K>>(8) { TrieNodeKeyIterator<K, V>() })
