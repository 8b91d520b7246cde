/*
 * Iterates a trie-based persistent map's entries by handing TrieIterator the root node and an
 * array of eight fresh NodeEntriesIterator instances.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.TrieIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode

class PersistentMapIterator<K, V>(node: TrieNode<K, V>) : TrieIterator<K, V, Map.Entry<K, V>>(
    node,
    Array(8) { NodeEntriesIterator<K, V>() },
) {
}
