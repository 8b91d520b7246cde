/*
 * Holds a releasable handle while focused, taken from a holder that is read inside snapshot
 * observation so that reads of sharedState are tracked. setFocused acquires or releases the
 * handle, onAttach re-acquires it from the current holder when already focused, and onDetach
 * releases it.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

private class FocusHandleComponent : LayoutScopeReceiver(), DelegatableNode, ReadObserverNode {

    override fun onAttach() {
        // The holder is read on every call so its changes stay observed.
        val holder = acquireHandle()
        if(focused) {
            // The old handle is released first, so re-acquiring on attach leaves only one handle
            // held.
            handle?.release()
            handle = holder?.acquire()
        }
    }

    override fun onDetach() {
        handle?.release()
        handle = null
    }

    override val isActive: Boolean = false
    private var handle: ReleasableHolder.Releasable? = null
    private var focused = false


    fun setFocused(isFocused: Boolean) {
        if (isFocused) {
            handle = acquireHandle()?.acquire()
        } else {
            handle?.release()
            handle = null
        }
        focused = isFocused
    }

    private fun acquireHandle(): ReleasableHolder? {
        var holder: ReleasableHolder? = null
        observeSnapshotChanges {
            holder = delegate(sharedState)
        }
        return holder
    }
}
