package unnamed

import android.view.View

internal object RenderEffectClearer {
    public fun clearRenderEffect(view: View, target: RenderTarget) {
        // target is not used; setRenderEffect requires API level 31 or later.
        view.setRenderEffect(null)
    }
}
