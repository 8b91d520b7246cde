/*
 * Removes any render effect from the given view by setting it to null.
 */
package unnamed

import android.view.View
import androidx.compose.ui.graphics.RenderEffect

internal object RenderEffectClearer {
    public fun clearRenderEffect(view: View, target: RenderEffect) {
        view.setRenderEffect(null)
    }
}
