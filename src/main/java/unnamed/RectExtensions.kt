/*
 * Converts between Android Rect and RectF, Compose IntRect and Rect2, copying left, top, right and
 * bottom in that order.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.unit.IntRect
import kotlin.Deprecated

fun IntRect.toRect(): Rect {
    return Rect(left, top, right, bottom)
}

/**
 * toInt truncates toward zero, so 3.9 becomes 3 and -0.5 becomes 0.
 */
@Deprecated(message = "Call site truncates to Int; please handle the float data")
fun Rect2.toRectTruncated(): Rect {
    return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}

fun Rect2.toRectF(): RectF {
    return RectF(left, top, right, bottom)
}

fun Rect.toIntRect(): IntRect {
    return IntRect(left, top, right, bottom)
}

fun Rect.toRect2(): Rect2 {
    return Rect2(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}

fun RectF.toRect2FromRectF(): Rect2 {
    return Rect2(left, top, right, bottom)
}
