package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Guards a file's reads and writes with a lock and counts its versions ([FileLockManager]).
 */
interface FileStore {
    /** Emits when the file was changed. */
    val changes: Flow<Unit>

    suspend fun getAvailableCount(): Int

    /** Runs [block] holding the lock. */
    suspend fun <T> withLock(block: suspend () -> T): T

    /** Runs [block] with whether the lock could be taken without waiting. */
    suspend fun <T> withTryLock(block: suspend (acquired: Boolean) -> T): T

    suspend fun getTotalCount(): Int
}
