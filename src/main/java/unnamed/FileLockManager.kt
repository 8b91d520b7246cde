/*
 * Runs blocks under one coroutine Mutex, either waiting for the lock or trying once. A shared
 * counter is read by getAvailableCount and bumped by getTotalCount. The changes flow completes
 * without emitting.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex

class FileLockManager(
    private val filePath: String,
) : FileStore {
    private val mutex = Mutex()
    private val counter = AtomicInteger(0)

    override val changes: Flow<Unit> = flow { }

    override suspend fun getAvailableCount(): Int = counter.get()

    override suspend fun <T> withLock(block: suspend () -> T): T {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun <T> withTryLock(block: suspend (acquired: Boolean) -> T): T {
        // tryLock returns at once, and block is told whether it holds the lock. Only a lock that
        // was acquired is released afterwards.
        val acquired = mutex.tryLock()
        try {
            return block(acquired)
        } finally {
            if (acquired) mutex.unlock()
        }
    }

    /**
     * The counter is incremented before it is read, so the first call returns 1 and
     * getAvailableCount then reports 1.
     */
    override suspend fun getTotalCount(): Int = counter.incrementAndGet()
}
