package unnamed

/**
 * Saves the values its providers give, keyed by name, and hands back values restored from an
 * earlier save.
 */
internal interface ValueRegistry {

    /** True when [value] can be stored in the saved state. */
    fun canSave(value: Any): Boolean

    /** Adds a provider of the value saved under [key]; the returned registration removes it. */
    fun registerProvider(key: String, valueProvider: () -> Any?): Registration

    /** Collects the current values of all providers, together with restored values not yet consumed. */
    fun saveState(): Map<String, List<Any?>>

    /** Takes the next restored value saved under [key], or null when there is none. */
    fun consumeRestoredValue(key: String): Any?

    /** A registered provider. */
    interface Registration {
        fun unregister()
    }
}

/**
 * Message for a value that a [ValueRegistry] cannot save.
 */
internal fun Any.deepEquals(): String =
    "$this cannot be saved by this registry; only values that fit in a Bundle can be saved."
