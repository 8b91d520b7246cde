package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

/**
 * Data node to hold `layoutId` information during measurement/layout.
 */
class LayoutIdModifier(
    override var layoutId: Any?
) : Modifier.Node(), ParentDataModifier2, LayoutIdHolder {
    /**
     * Returns this node as parent data, so any incoming parentData is discarded.
     */
    override fun Density.modifyParentData(
        parentData: Any?
    ): Any? = this@LayoutIdModifier
}
