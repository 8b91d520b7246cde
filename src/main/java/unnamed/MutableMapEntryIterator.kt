/*
 * Iterates a MapBuilder's entries as mutable entries by handing every call to a MapBuilderIterator
 * built with eight NodeEntriesIterator slots; put writes through setValue.
 */
package unnamed

internal class MutableMapEntryIterator<K, V>(builder: MapBuilder<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>>  {
    private val baseIterator = MapBuilderIterator(builder, Array<NodeIterator<K, V, MutableMap.MutableEntry<K, V>>>(8) { NodeEntriesIterator(this) })
    override fun next() = baseIterator.next()
    override fun hasNext() = baseIterator.hasNext()
    override fun remove() = baseIterator.remove()
    fun put(key: K, newValue: V) = baseIterator.setValue(key, newValue)
}
