/*
 * A resource handle whose value is produced by a suspending fetch call.
 */
package unnamed

interface SuspendValueSource<out T> : ResourceHandle {
    suspend fun fetch(): T
}
