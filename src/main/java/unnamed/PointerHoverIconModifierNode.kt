/*
 * Compose modifier node that sets the mouse pointer icon while the pointer hovers over it, working
 * with other nodes of the same traversal key. Main-pass Enter and Exit events flip isHovered. On
 * enter, refreshIcon decides whether this node's icon beats any hovered descendants. On exit,
 * detach or cancel, the icon passes to a hovered ancestor or is cleared. A hovered ancestor with
 * overrideDescendants set wins over every icon beneath it. The chosen icon is sent to the pointer
 * icon service read from a composition local.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.unit.IntSize

class PointerHoverIconModifierNode(
    pointerIcon: PointerIcon?,
    overrideDescendants: Boolean
) : androidx.compose.ui.Modifier.Node(), TraversableNode, PointerInputHandler, DelegatableNode {
    /**
     * Read by other nodes of this type during their ancestor and descendant traversals, so it must
     * reflect the live hover state.
     */
    private var isHovered = false
    private var overrideDescendants = false
    private var pointerIcon: PointerIcon?

    override val traversalKey: String = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    init {
        this.pointerIcon = pointerIcon
        this.overrideDescendants = overrideDescendants
    }

    fun getOverrideDescendants(): Boolean = overrideDescendants

    fun setPointerIcon(pointerIcon: PointerIcon?) {
        // Only a changed icon is pushed, and only while hovered; refreshIcon still defers to a
        // hovered descendant unless this node overrides.
        if (this.pointerIcon != pointerIcon) {
            this.pointerIcon = pointerIcon
            if (isHovered) {
                refreshIcon()
            }
        }
    }

    fun setOverrideDescendants(overrideDescendants: Boolean) {
        if (this.overrideDescendants != overrideDescendants) {
            this.overrideDescendants = overrideDescendants
            // Turning override on while hovered takes the icon back from any hovered descendant;
            // turning it off hands the icon down again.
            if (overrideDescendants) {
                if (isHovered) {
                    applyIcon()
                }
            } else if (isHovered) {
                applyAncestorIcon()
            }
        }
    }

    /** When this node stops overriding its descendants, the icon of a hovered
     * descendant applies again.
     */
    private fun applyAncestorIcon() {
        if (isHovered) {
            // When called from setOverrideDescendants the flag is already false, so the icon comes
            // from a hovered descendant, or from this node if none is hovered.
            val source = if (overrideDescendants) this else findOverridingAncestor() ?: this
            source.applyIcon()
        }
    }

    private fun refreshIcon() {
        // Unless this node overrides its descendants,
        // its icon applies only while no descendant is hovered
        val applyIcon = if (!overrideDescendants) {
            var hasChildBeenHovered = false
            // Stops at the first hovered descendant found, since one is enough to make this node
            // yield.
            traverseDescendants {
                if (it.isHovered) {
                    hasChildBeenHovered = true
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }
            !hasChildBeenHovered
        } else {
            true
        }

        if (applyIcon) {
            applyIcon()
        }
    }

    /** Finds the hovered descendant whose icon applies; the subtree of a hovered
     * descendant that overrides its own descendants is skipped.
     */
    private fun findOverridingAncestor(): PointerHoverIconModifierNode? {
        var hoveredAncestor: PointerHoverIconModifierNode? = null
        // A hovered overriding descendant is still chosen, but nothing inside it is visited,
        // because its own icon already covers that subtree.
        traverseDescendants {
            when {
                it.isHovered -> {
                    // Overwritten at each match, so a hovered grandchild visited after its hovered
                    // parent replaces the parent.
                    hoveredAncestor = it
                    if (it.overrideDescendants) {
                        TraversalAction.SkipSubtreeAndContinueTraversal
                    } else {
                        TraversalAction.ContinueTraversal
                    }
                }
                else -> TraversalAction.ContinueTraversal
            }
        }
        return hoveredAncestor
    }

    private fun findOverridingParent(): PointerHoverIconModifierNode? {
        var hoveredAncestor: PointerHoverIconModifierNode? = null
        traverseAncestors {
            if (
                it.overrideDescendants &&
                it.isHovered
            ) {
                // Overwritten at each match while walking up, so the outermost hovered overriding
                // ancestor wins.
                hoveredAncestor = it
            }
            // Returning true keeps the walk going to the root.
            true
        }
        return hoveredAncestor
    }

    /**
     * Null when no service is provided, in which case applying or clearing an icon does nothing.
     */
    private fun pointerIconService(): ValueListener? =
        currentValueOf(CompositionLocalKeys.pointerIconService())

    private fun onHoverEnter() {
        // Set before refreshIcon so that lookups by other nodes already treat this node as
        // hovered.
        isHovered = true
        refreshIcon()
    }

    private fun onHoverExit() {
        // The guard makes repeated exits, such as an Exit event followed by detach, a no-op.
        if (isHovered) {
            isHovered = false
            // Reading the composition local requires an attached node; when detached, only the
            // flag is reset.
            if (isAttached) {
                applyIconFromAncestor()
            }
        }
    }

    private fun clearPointerIcon() {
        // Sends null, so no node's icon is requested.
        pointerIconService()?.onValueChanged(null)
    }

    private fun applyIcon() {
        val overridingAncestor = findOverridingParent()
        // An overriding hovered ancestor's icon replaces this node's own. For example, this node
        // has a hand icon and a hovered ancestor with override has a text icon: the text icon is
        // sent.
        val realPointerIcon = overridingAncestor?.pointerIcon ?: pointerIcon
        pointerIconService()?.onValueChanged(realPointerIcon)
    }

    // Uses the nearest hovered ancestor, unless a hovered ancestor further up overrides its descendants
    private fun applyIconFromAncestor() {
        var hoveredAncestor: PointerHoverIconModifierNode? = null
        traverseAncestors {
            // For example, walking up past hovered A without override, then hovered B with
            // override, ends at B; with only A hovered, it ends at A.
            if (hoveredAncestor == null && it.isHovered) {
                hoveredAncestor = it
            } else if (hoveredAncestor != null && it.overrideDescendants && it.isHovered) {
                hoveredAncestor = it
            }
            true
        }

        // The chosen node's applyIcon still checks its own ancestors for an override.
        hoveredAncestor?.applyIcon() ?: clearPointerIcon()
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        // Only the Main pass is handled, so each event changes hover once; other event types, such
        // as Move or Press, are ignored.
        if (pass == PointerEventPass.Main) {
            when (pointerEvent.type) {
                PointerEventType.Enter -> onHoverEnter()
                PointerEventType.Exit -> onHoverExit()
            }
        }
    }

    override fun onDetach() {
        // Treats detaching as a hover exit, so a hovered node leaving the tree hands the icon to
        // an ancestor or clears it.
        onHoverExit()
        super.onDetach()
    }

    override fun onCancelPointerInput() {
        // A cancelled pointer stream is treated as the pointer leaving.
        onHoverExit()
    }
}
