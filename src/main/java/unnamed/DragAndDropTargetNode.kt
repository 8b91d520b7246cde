package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.traverseDescendants

/**
 * Routes drag and drop events either to this node's own target or to a matching descendant.
 */
internal class DragAndDropTargetNode(
    private val onDragAndDropStart: (startEvent: DragAndDropEvent) -> DragAndDropChildTarget?,
) : Modifier.Node(), TraversableNode, DragAndDropTarget {

    override val traversalKey: Any = TraversalKey

    /**
     * Descendant target currently receiving the drag events, null if none does.
     */
    private var activeTarget: DragAndDropTarget? = null

    /**
     * This node's own target for the current session, created by [onDragAndDropStart].
     */
    private var activeChild: DragAndDropChildTarget? = null

    /**
     * Keeps the current descendant while it still matches. Otherwise it takes the first descendant
     * that is registered with the drag and drop manager and matches the event.
     */
    override fun onDrag(event: DragAndDropEvent) {
        val currentTarget = activeTarget
        // Find the target who should receive events
        val newTarget: DragAndDropTarget? = if (
            currentTarget != null &&
            currentTarget.matchesEvent(convert(event))
        ) {
            // Do not need to traverse the tree, the active target still matches the event
            currentTarget
        } else {
            var foundTarget: DragAndDropTarget? = null
            // A detached node never searches, so the new target becomes null.
            if (requireBinderLocalNode().isAttached) {
                traverseDescendants {
                    if (requireOwner()
                            .dragAndDropManager
                            .isInterestedIn(it) &&
                        it.matchesEvent(convert(event))
                    ) {
                        foundTarget = it
                        // The first match in traversal order wins and the search stops there.
                        TraversalAction.CancelTraversal
                    } else {
                        TraversalAction.ContinueTraversal
                    }
                }
            }
            foundTarget
        }

        when {
            // No previous active target, but we have a new target.
            newTarget != null && currentTarget == null -> {
                // Let the new target enter, this node's own target is left
                newTarget.dispatchEntered(event)
                activeChild?.onExited(event)
            }

            // No new active target, but we have a previous active target.
            newTarget == null && currentTarget != null -> {
                // This node's own target is entered again, the previous target is left
                activeChild?.dispatchEntered(event)

                currentTarget.onExited(event)
            }

            // New target and old target, but they are different nodes
            newTarget != currentTarget -> {
                newTarget?.dispatchEntered(event)
                currentTarget?.onExited(event)
            }

            // This will be true if both newTarget and currentTarget are the same
            newTarget != null -> {
                newTarget.onDrag(event)
            }

            // At this point newTarget and currentTarget are both null. We can dispatch events directly to
            // our own target
            else -> activeChild?.onDrag(event)
        }
        // Stored after dispatch, so the next call compares against the target that has just
        // received events.
        activeTarget = newTarget
    }

    /**
     * The descendant answers first, then this node's own target. It is false when neither exists.
     */
    override fun acceptsDrop(event: DragAndDropEvent) = activeTarget?.acceptsDrop(event)
        ?: activeChild?.acceptsDrop(event)
        ?: false

    override fun onMoved(event: DragAndDropEvent) {
        // This node's own target takes precedence. The descendant only gets the event when no own
        // target was created at session start.
        activeChild?.onMoved(event) ?: activeTarget?.onMoved(event)
    }

    /**
     * Ends the session on every node with the same traversal key. Detached nodes and their
     * subtrees are skipped and keep their state.
     */
    override fun onEnded(event: DragAndDropEvent) {
        traverse {
            if (it.requireBinderLocalNode().isAttached) {
                it.activeChild?.onEnded(event)
                it.activeChild = null
                it.activeTarget = null
                TraversalAction.ContinueTraversal
            } else {
                TraversalAction.SkipSubtreeAndContinueTraversal
            }
        }
    }

    /**
     * Clears both targets without notifying either of them.
     */
    override fun reset() {
        activeChild = null
        activeTarget = null
    }

    /**
     * Both targets receive the drop. The own target is kept so that onEnded can still notify it.
     */
    override fun onDrop(event: DragAndDropEvent) {
        activeChild?.onDrop(event)
        activeTarget?.onDrop(event)
        activeTarget = null
    }

    /**
     * Every attached node is asked, and the result is true if at least one accepted. The check
     * throws if a node still holds a target from a session that was not ended or reset.
     */
    fun startDragAndDropSession(startEvent: DragAndDropEvent): Boolean {
        var accepted = false
        traverse {
            if (it.isAttached) {
                check(it.activeChild == null) { "DragAndDropTarget self reference must be null at the start of a drag and drop session" }
                it.activeChild = it.onDragAndDropStart(startEvent)
                val nodeAccepted = it.activeChild != null
                if (nodeAccepted) {
                    requireOwner()
                        .dragAndDropManager
                        .registerTarget(it)
                }
                // Traversal continues after an acceptance so that every node can register.
                accepted = accepted || nodeAccepted
                TraversalAction.ContinueTraversal
            } else {
                TraversalAction.SkipSubtreeAndContinueTraversal
            }
        }
        return accepted
    }

    override fun onExited(event: DragAndDropEvent) {
        // Same precedence as onMoved.
        activeChild?.onExited(event) ?: activeTarget?.onExited(event)
    }

    companion object {
        /**
         * A private key object, so traversal only visits nodes of this class.
         */
        private object TraversalKey
    }
}
