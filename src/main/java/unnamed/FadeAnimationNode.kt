/*
 * Modifier node that holds fade-in, placement and fade-out specs and gives itself to the parent
 * layout as parent data, so the parent can read them.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class FadeAnimationNode(
    var fadeInSpec: ValueSource<Float>,
    var placementSpec: ValueSource<IntOffset>,
    var fadeOutSpec: ValueSource<Float>
) : Modifier.Node(), ParentDataModifier2 {
    override fun Density.modifyParentData(parentData: Any?): Any =
        this@FadeAnimationNode
}
