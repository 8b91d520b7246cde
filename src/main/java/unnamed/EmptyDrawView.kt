package unnamed

import android.content.Context
import android.graphics.Canvas

/**
 * Only dispatchDraw is overridden, so children are skipped only at draw time.
 */
class EmptyDrawView(context: Context) : ContainerView(context) {
    // Draws none of its children.
    override fun dispatchDraw(canvas: Canvas) {
    }
}
