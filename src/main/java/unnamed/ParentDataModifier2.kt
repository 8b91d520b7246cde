package unnamed

import androidx.compose.ui.unit.Density

interface ParentDataModifier2 : PointerModifier {
    /**
     * Density is the receiver, so unit conversion is available; parentData may be null.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
