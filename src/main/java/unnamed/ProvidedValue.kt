package unnamed

/**
 * A value provided for a composition local, given as a fixed value, as a state or as a
 * computation.
 */
internal class ProvidedValue<T>(
    val compositionLocal: sg1<T>,
    val value: T?,
    private val explicitNull: Boolean,
    val mutationPolicy: ek9<T>?,
    val state: nj6<T>?,
    val compute: (tg1) -> T,
    val isDynamic: Boolean
) {
    var canOverride = true
        private set

    fun withoutOverride(): ProvidedValue<T> {
        // Changes and returns this same instance.
        canOverride = false
        return this
    }

    fun resolveValue(): T? {
        // Checked first, because a null value otherwise means no value was given.
        if (explicitNull) {
            return null
        }

        // A state takes precedence over a fixed value.
        if (state != null) {
            return state.value
        }

        if (value != null) {
            return value
        }

        // Reached only when neither explicit null, state nor value is given.
        t("Unexpected form of a provided value")
    }

    // True when the value is given directly (or explicitly null) and is not dynamic
    val hasFixedValue: Boolean
        get() = (explicitNull || value != null) && !isDynamic
}
