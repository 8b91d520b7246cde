package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlin.math.max
import kotlin.math.min

/**
 * A rectangle with floating-point coordinates.
 */
data class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    /**
     * Width of the rectangle
     */
    val width: Float get() = right - left
    
    /**
     * Height of the rectangle
     */
    val height: Float get() = bottom - top
    
    /**
     * Size of the rectangle
     */
    val size: Size get() = Size(width, height)
    
    /**
     * Top-left corner of the rectangle
     */
    val topLeft: Offset get() = Offset(left, top)
    
    /**
     * Bottom-right corner of the rectangle
     */
    val bottomRight: Offset get() = Offset(right, bottom)
    
    /**
     * Center point of the rectangle
     */
    val center: Offset get() = Offset(left + width / 2, top + height / 2)
    
    /**
     * Checks if the rectangle is empty (has no area)
     */
    fun isEmpty(): Boolean = left >= right || top >= bottom
    
    /**
     * Checks if this rectangle overlaps with another rectangle
     */
    fun overlaps(other: Rect2): Boolean =
        !(right <= other.left || other.right <= left || bottom <= other.top || other.bottom <= top)
    
    /**
     * Checks if this rectangle contains a point
     */
    fun containsOffset(offset: Offset): Boolean =
        offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom
    
    /**
     * Returns a new rectangle that is the intersection of this rectangle and the given bounds
     */
    fun intersectWith(otherLeft: Float, otherTop: Float, otherRight: Float, otherBottom: Float): Rect2 =
        Rect2(
            left = max(left, otherLeft),
            top = max(top, otherTop),
            right = min(right, otherRight),
            bottom = min(bottom, otherBottom)
        )
    
    /**
     * Returns a new rectangle that is the intersection of this rectangle and another
     */
    fun intersectRect(other: Rect2): Rect2 =
        Rect2(
            left = max(left, other.left),
            top = max(top, other.top),
            right = min(right, other.right),
            bottom = min(bottom, other.bottom)
        )
    
    /**
     * Returns a new rectangle that is translated by the given offsets
     */
    fun translate(translateX: Float, translateY: Float): Rect2 =
        Rect2(
            left + translateX,
            top + translateY,
            right + translateX,
            bottom + translateY
        )
    
    /**
     * Returns a new rectangle that is translated by the given offset
     */
    fun translateByOffset(offset: Offset): Rect2 =
        Rect2(
            left + offset.x,
            top + offset.y,
            right + offset.x,
            bottom + offset.y
        )
    
    /**
     * Fields print in left, top, right, bottom order. Note that an intersection with no overlap
     * gives right < left or bottom < top, as in (0,0,5,5) ∩ (10,10,20,20) = (10,10,5,5), and
     * isEmpty() reports it as empty. containsOffset treats right and bottom as exclusive, so
     * (0,0,10,10) holds (0,0) but not (10,5). overlaps counts shared edges as no overlap.
     */
    override fun toString(): String = "Rect.fromLTRB(${left.formatFloat(1)}, ${top.formatFloat(1)}, ${right.formatFloat(1)}, ${bottom.formatFloat(1)})"
    
    /**
     * Zero has equal left and right, so isEmpty() is true for it.
     */
    companion object {
        /**
         * Zero rectangle
         */
        val Zero: Rect2 = Rect2(0f, 0f, 0f, 0f)
    }
}
