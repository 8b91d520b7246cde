package unnamed

import androidx.compose.ui.Modifier

class NoOpDrawNode : Modifier.Node(), PromptListener {
    /**
     * Empty draw pass: this node adds no drawing of its own.
     */
    override fun DrawScope.draw() = Unit
}
