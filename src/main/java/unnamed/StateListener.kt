/*
 * A Compose node that draws through the draw extension, and whose onReset does nothing by default.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode

interface StateListener : DelegatableNode {
    fun ContentDrawScope.draw()

    fun onReset() {

    }
}
