/*
 * Yields values by stepping index two slots and reading table[index - 1].
 */
package unnamed

class ValueIterator<K, V> : AbstractMapIterator<K, V, V>() {
    override fun next(): V {
        Checks.checkNext(hasNextKey())
        index += 2
        return table[index - 1] as V
    }
}
