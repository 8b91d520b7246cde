package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

/**
 * A value provided for a composition local, given as a fixed value, as a state or as a
 * computation.
 */
internal class ProvidedValue<T>(
    val compositionLocal: CompositionLocal<T>,
    val value: T?,
    private val explicitNull: Boolean,
    val mutationPolicy: SnapshotMutationPolicy<T>?,
    val state: MutableState<T>?,
    val compute: (CompositionLocalAccessorScope) -> T,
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
        error("Unexpected form of a provided value")
    }

    // True when the value is given directly (or explicitly null) and is not dynamic
    val hasFixedValue: Boolean
        get() = (explicitNull || value != null) && !isDynamic
}
