package unnamed

import androidx.compose.ui.unit.IntOffset

class FadeAnimationNode(
    var fadeInSpec: ValueSource<Float>,
    var placementSpec: ValueSource<IntOffset>,
    var fadeOutSpec: ValueSource<Float>
) : Modifier2.LayoutScopeReceiver(), ParentDataModifier2 {
    /**
     * Returns this node as parent data, ignoring any incoming value.
     */
    override fun LayoutDensity.modifyParentData(parentData: Any?): Any =
        this@FadeAnimationNode
}
