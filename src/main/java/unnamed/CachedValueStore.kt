/*
 * A composition local whose provided values carry the given snapshot mutation policy.
 * createEntry's third argument is true exactly when the provided value is null.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SnapshotMutationPolicy

class CachedValueStore<T>(private val policy: SnapshotMutationPolicy<T>, defaultFactory: () -> T) :
    ProvidableCompositionLocal<T>(defaultFactory) {
    override fun createEntry(value: T): ProvidedValue<T> {
        return ProvidedValue<T>(
            this,
            value,
            value == null,
            policy,
            null, null, true
        )
    }
}
