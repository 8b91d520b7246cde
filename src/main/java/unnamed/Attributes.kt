package unnamed

public fun Attributes.copyAttributes(other: Attributes) {
    other.keys.forEach { key ->
        @Suppress("UNCHECKED_CAST")
        val typedKey = key as AttributeKey<Any>
        // The unchecked cast lets each key be copied without knowing its value type.
        this.put(typedKey, other[typedKey])
    }
}
