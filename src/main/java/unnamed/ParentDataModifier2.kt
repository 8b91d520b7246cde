/*
 * Declares a node that maps parent data under a Density receiver.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Density

interface ParentDataModifier2 : DelegatableNode {
    fun Density.modifyParentData(parentData: Any?): Any?
}
