package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

/**
 * A [modifier][Modifier.Element] which provides data to its parent layout.
 */
interface ParentDataModifier : androidx.compose.ui.Modifier.Element {
    /**
     * Returns the parent data that will be available to the parent.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
