package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stored value that can be observed and replaced.
 */
interface ValueStore<T> {
    /**
     * Stores [value]; true when it was accepted.
     */
    suspend fun update(value: T): Boolean

    val value: Flow<T>
}
