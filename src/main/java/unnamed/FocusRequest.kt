/*
 * Requests focus for this node through its owner's focusOwner; requireOwner needs the node
 * attached.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.node.requireOwner

fun FocusTargetNode.requestFocus() {
    requireOwner().focusOwner.requestFocus(this)
}
