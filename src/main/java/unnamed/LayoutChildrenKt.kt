package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.MeasureScopeWithLayoutNode

/**
 * Returns, for each child of the scope's layout node, its measurables; the lookahead ones
 * while the node is looking ahead.
 */
internal fun getChildrenLists(scope: LayoutScope): List<List<Measurable>> {
    @Suppress("DEPRECATION")
    val layoutNode = (scope as MeasureScopeWithLayoutNode).layoutNode
    // Checked once and applied to every child.
    val isLookingAhead = layoutNode.isLookingAhead()
    return layoutNode.children.map {
        if (isLookingAhead) {
            it.childLookaheadMeasurables
        } else {
            it.childMeasurables
        }
    }
}

private fun LayoutNode.isLookingAhead(): Boolean = when (layoutState) {
    LayoutState.LookaheadMeasuring, LayoutState.LookaheadLayingOut -> true
    LayoutState.Measuring, LayoutState.LayingOut -> false
    // An idle node takes the lookahead state of its nearest busy ancestor. An idle node with no
    // parent throws IllegalArgumentException.
    LayoutState.Idle -> requireNotNull(parent) { "no parent for idle node" }.isLookingAhead()
}
