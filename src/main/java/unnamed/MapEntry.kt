package unnamed

/**
 * Internal entry implementation of [MutableMap]. Unlike [Map.Entry] it is mutable and has valid
 * methods for hashing and equals.
 */
internal class MapEntry<Key, Value>(
    override val key: Key,
    private var entryValue: Value
) : MutableMap.MutableEntry<Key, Value> {

    /**
     * Reads the backing field, so changes made through updateValue or setValue show up here.
     */
    override val value: Value
        get() = entryValue

    /**
     * Changes the value in place; because equals compares the value, the entry's equality changes
     * too.
     */
    fun updateValue(newValue: Value) { entryValue = newValue }

    /**
     * Equality check is done by key and value.
     */
    override fun equals(other: Any?) =
        other is Map.Entry<*, *> &&
            other.key == key &&
            other.value == value

    override fun hashCode() = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    override fun setValue(newValue: Value): Value { val previous = value; updateValue(newValue); return previous }
    override fun toString() = "$key=$value"
}
