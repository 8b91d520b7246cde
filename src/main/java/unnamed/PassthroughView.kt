package unnamed

import android.content.Context
import android.graphics.Canvas

/**
 * A container view that draws nothing itself.
 */
class PassthroughView(context: Context) : BaseContainerView(context) {
	/**
	 * The empty override means child views are never drawn by this container.
	 */
	override fun dispatchDraw(canvas: Canvas) {}

	override fun dispatchGetDisplayList() {}
}
