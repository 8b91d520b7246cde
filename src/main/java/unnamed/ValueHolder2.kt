/*
 * Exposes a value as a Flow, replaced through suspending setValue.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ValueHolder2<T> {
    suspend fun setValue(newValue: T)

    val value: Flow<T>
}
