/*
 * Compose snapshot policy that treats two values as equivalent when they are equal under equals.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy

internal object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?): Boolean = a == b
    override fun toString(): String = "StructuralEqualityPolicy"
}
