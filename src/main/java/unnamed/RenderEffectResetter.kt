package unnamed

import android.graphics.RenderNode
import androidx.compose.ui.graphics.RenderEffect

/**
 * Clears the RenderEffect set on a RenderNode.
 */
private object RenderEffectResetter {
    fun clearRenderEffect(node: RenderNode, renderTarget: RenderEffect) {
        // Passing null removes any effect previously set on the node.
        node.setRenderEffect(null)
    }
}
