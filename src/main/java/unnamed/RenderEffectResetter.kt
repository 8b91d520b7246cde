package unnamed

import android.graphics.RenderNode

/**
 * Clears the RenderEffect set on a RenderNode.
 */
private object RenderEffectResetter {
    fun clearRenderEffect(node: RenderNode, renderTarget: RenderTarget) {
        // Passing null removes any effect previously set on the node.
        node.setRenderEffect(null)
    }
}
