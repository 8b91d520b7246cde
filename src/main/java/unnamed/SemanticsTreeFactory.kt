/*
 * Wraps a root LayoutNode and its outer semantics node so that a root SemanticsNode can be built
 * on demand.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

class SemanticsTreeFactory(
    private val rootNode: LayoutNode,
    private val outerSemanticsNode: NoOpDrawNode
) {
    fun createSemanticsTree(): SemanticsNode {
        // Each call starts from a fresh, empty SemanticsConfiguration and turns merging off, so
        // the returned trees share no configuration.
        val configuration = SemanticsConfiguration()
        return SemanticsNode(
            outerSemanticsNode = outerSemanticsNode,
            mergingEnabled = false,
            rootNode,
            configuration
        )
    }
}
