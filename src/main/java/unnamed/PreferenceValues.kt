package unnamed

/**
 * Message of the deprecated SharedPreferences accessors in PersistedPreferences.kt.
 */
const val HashedPreferencesNotice: String =
    "Legacy SharedPreferences accessor: read and write the value through its DataStore store; " +
        "this accessor is kept only to migrate the stored value."

/**
 * A [MutableValue] whose reads call [getter] and whose writes call [setter]; nothing is cached.
 */
fun <T> create(setter: (T) -> Unit, getter: () -> T): MutableValue<T> = object : MutableValue<T> {
    override var value: T
        get() = getter()
        set(newValue) = setter(newValue)
}

/**
 * This value without its null: a read of null throws IllegalStateException with [lazyMessage].
 */
fun <T : Any> MutableValue<T?>.requireValue(lazyMessage: () -> String): MutableValue<T> {
    val nullable = this
    return object : MutableValue<T> {
        override var value: T
            get() = checkNotNull(nullable.value, lazyMessage)
            set(newValue) {
                nullable.value = newValue
            }
    }
}
