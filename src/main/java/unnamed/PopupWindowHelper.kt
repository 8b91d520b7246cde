package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Default [PopupWindowDelegate]: reads the window's visible display frame and updates the
 * popup's layout directly through the [WindowManager].
 */
internal open class PopupWindowHelper: PopupWindowDelegate {

    /**
     * Fills outRect with the window's visible display frame, in screen coordinates.
     */
    override fun getVisibleFrame(composeView: View, outRect: Rect) {
        composeView.getWindowVisibleDisplayFrame(outRect)
    }

    override fun updatePopupLayout(windowManager: WindowManager, popupView: View, params: ViewGroup.LayoutParams) {
        // updateViewLayout requires popupView to already be added to this WindowManager.
        windowManager.updateViewLayout(popupView, params)
    }

    /**
     * Does nothing here; subclasses of this open class can override it.
     */
    override fun onPopupSizeChanged(composeView: View, width: Int, height: Int) {
    }
}
