/*
 * Implements a read-only snapshot that passes reads to an optional observer and rejects writes.
 * Its count starts at 1, rises on retain and falls on release, deactivating at zero; dispose drops
 * the first reference once.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet

internal class ReadObserverSnapshot(
    id: Int, invalid: SnapshotIdSet, private val readObserver: ((Any) -> Unit)?
) : Snapshot(id, invalid) {
    // Deactivated once the last holder releases it.
    private var refCount = 1

    override fun dispose() {
        if (!disposed) {
            release(this)
            super.dispose()
        }
    }

    override fun getReadObserver(): ((Any) -> Unit)? {
        return readObserver
    }

    override val readOnly: Boolean
        get() = true

    override fun getWriteObserver(): ((Any) -> Unit)? {
        return null
    }

    override fun retain(snapshot: Snapshot) {
        ++refCount
    }

    override fun release(snapshot: Snapshot) {
        if (--refCount == 0) {
            deactivate()
        }
    }

    override fun notifyObjectsInitialized() {}
    override fun failOnWrite(state: SnapshotStateObject) {
        throwSnapshotReadOnlyError()
    }

    /**
     * Nested snapshots keep this id and invalid set, see both read observers, and name this as
     * parent.
     */
    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        validateOpen(this)
        return NestedSnapshot(
            id, invalid, mergedReadObserver(readObserver, this.readObserver), this
        )
    }
}
