/*
 * True only when the node has a lookahead root and either its parent lacks one or measures it.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

internal fun LayoutNode.shouldSkipMeasure(): Boolean {
    val myLookaheadRoot = lookaheadRoot
    if (myLookaheadRoot != null) {
        val parentLookaheadRoot = this.parent?.lookaheadRoot
        if (parentLookaheadRoot == null || layoutDelegate.isMeasuredByParent) return true
    }
    return false
}
