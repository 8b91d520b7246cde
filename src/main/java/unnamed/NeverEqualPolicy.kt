package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy

/** A policy that never considers two values equivalent. */
internal object NeverEqualPolicy : SnapshotMutationPolicy<Any?> {
    /**
     * Returns false even when a value is compared with itself.
     */
    override fun equivalent(a: Any?, b: Any?) = false

    override fun toString() = "NeverEqualPolicy"
}
