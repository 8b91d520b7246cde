/*
 * Compose draw modifier node that runs a replaceable drawing lambda on each draw pass, so its
 * output sits beneath the wrapped content.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode

class DrawCallbackNode(
    private var onDraw: DrawScope.() -> Unit
) : DrawModifierNode, Modifier.Node() {

    override fun ContentDrawScope.draw() {
        onDraw()

        // onDraw runs before drawContent() every time draw is invoked.
        drawContent()
    }

    fun setOnDraw(function : DrawScope.() -> Unit)
    {
        // The new lambda is used from the next draw pass on.
        onDraw = function
    }
}
