/*
 * Either idle or loaded with a Compose snapshot, which it keeps private.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

sealed class SnapshotState {

  object Idle : SnapshotState()

  class Loaded(private val snapshot: Snapshot) : SnapshotState()
}
