package unnamed

// Marker objects, not referenced in this file.
private val firstSentinel = Any()

private val secondSentinel = Any()

/**
 * Appends a value to the list associated with the given key.
 */
internal fun <K, V> MutableMap<K, MutableList<V>>.appendValue(
    key: K,
    value: V
) : Boolean {
    // Creates and stores the list when a key gets its first value.
    val list = this[key] ?: ArrayList<V>().also { this[key] = it }
    return list.add(value)
}

/**
 * Removes and returns the first value associated with the given key,
 * dropping the key once its list is empty.
 */
internal fun <K, V> MutableMap<K, MutableList<V>>.takeFirstValue(
    key: K
) : V? {
    val list = this[key]
    val value = list?.removeFirstOrNull()
    // Drops the key so no empty list stays in the map; a missing key returns null.
    if (list?.isEmpty() == true) remove(key)
    return value
}
