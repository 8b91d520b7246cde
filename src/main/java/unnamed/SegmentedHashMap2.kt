package unnamed

class SegmentedHashMap2<K, V> : BaseBuilderIterator<K, V, V> {

    /**
     * Create an instance with the given [builder].
     */
    constructor(builder: MapBuilder<K, V>) : super(builder, Array<NodeIterator<K, V, V>>(8) {
        // Preallocates eight ValueIterator2 slots and hands them to the base iterator.
        ValueIterator2<K, V>()
    })
}
