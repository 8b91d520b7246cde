/*
 * Suspending contract that checks whether data is accepted, transforms it, and releases.
 */
package unnamed

public interface SuspendStore<T> {
    public suspend fun accepts(currentData : T) : kotlin.Boolean

    public suspend fun release() : kotlin.Unit

    public suspend fun transform(currentData : T) : T
}
