/*
 * Applies an integer blend mode to a Paint after converting it with intToComposeBlendMode.
 */
package unnamed

import android.graphics.Paint

object PaintBlendModes {
    fun setBlendMode(paint: Paint, mode: Int) = paint.setBlendMode(intToComposeBlendMode(mode))
}
