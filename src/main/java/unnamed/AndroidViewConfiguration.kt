/*
 * Exposes Android view settings through GraphicsSpec. Timeouts come from the static
 * ViewConfiguration getters, slop and fling velocity from the held instance's scaled values, and
 * font scale and corner radius from the API 34 helpers, with GraphicsSpec defaults on older
 * devices.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class AndroidViewConfiguration(
    private val viewConfiguration: ViewConfiguration,
) : GraphicsSpec {
    override val longPressTimeoutMillis: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()
    override val doubleTapTimeoutMillis: Long
        get() = ViewConfiguration.getDoubleTapTimeout().toLong()
    /**
     * A fixed 40 ms, not read from the platform.
     */
    override val doubleTapMinTimeMillis: Long
        get() = 40L
    override val touchSlop: Float
        get() = viewConfiguration.scaledTouchSlop.toFloat()
    override val maximumFlingVelocity: Float
        get() = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    override val maxFontScale: Float
        get() = if (Build.VERSION.SDK_INT >= 34) ViewConfigurationApi34.maxScale(viewConfiguration) else super.maxFontScale
    override val cornerRadius: Float
        get() = if (Build.VERSION.SDK_INT >= 34) ViewConfigurationApi34.cornerRadius(viewConfiguration) else super.cornerRadius
}
