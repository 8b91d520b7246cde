/*
 * Whenever the popup resizes, excludes its whole area from system gesture handling using one
 * rectangle.
 */
package unnamed

import android.graphics.Rect
import android.view.View

private class ExclusionRectApi29 : PopupWindowHelper() {
    override fun onPopupSizeChanged(composeView: View, width: Int, height: Int) {
        composeView.systemGestureExclusionRects = listOf(Rect(0, 0, width, height))
    }
}
