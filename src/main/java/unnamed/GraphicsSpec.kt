/*
 * Describes size, scale, touch and shape limits. Implementors must supply minWidth, minHeight,
 * maxWidth and elevation, and the rest have defaults.
 */
package unnamed

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

interface GraphicsSpec {
    val minWidth: Long
    val minHeight: Long
    val maxWidth: Long
    val maxHeight: Float get() = Float.MAX_VALUE
    val maxScale: Float get() = 2f
    val minTouchSize: DpSize get() = DpSize(48.dp, 48.dp)
    val cornerRadius: Float get() = 16f
    val elevation: Float
}
