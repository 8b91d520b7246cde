/*
 * Compose node contract that draws itself. Auto-dismiss and back handling are off by default.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DelegatableNode

interface PromptListener : DelegatableNode {
    val isAutoDismiss: Boolean get() = false

    val isBackEnabled: Boolean get() = false

    fun DrawScope.draw()
}
