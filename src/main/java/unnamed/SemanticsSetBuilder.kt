/*
 * Keeps a semantics node's configuration and builds a node-id set. The set holds the ids of the
 * node's direct children that also appear in the current node set. Children absent from that set
 * are left out.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

internal class SemanticsSetBuilder(semanticsNode: SemanticsNode, currentSemanticsNodes: NodeSet<SemanticsNodeWithBounds>) {
    internal val configuration: SemanticsConfiguration = semanticsNode.getConfiguration()
    internal val set: NodeIdSet = createNodeIdSet()

    init {
        val allChildren: List<SemanticsNode> = semanticsNode.children
        for (node in allChildren) {
            if (currentSemanticsNodes.contains(node.getNodeId())) {
                this.set.add(node.getNodeId())
            }
        }
    }
}
