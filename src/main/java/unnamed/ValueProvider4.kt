/*
 * Exposes a value as a flow, covariant in T so subtype providers substitute.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ValueProvider4<out T> {
    val value: Flow<T>
}
