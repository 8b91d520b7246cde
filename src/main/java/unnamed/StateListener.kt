package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

interface StateListener : DelegatableModifierNode {
    fun ContentDrawScope.draw()

    /**
     * Empty default body, so implementers override it only when needed.
     */
    fun onReset() {

    }
}
