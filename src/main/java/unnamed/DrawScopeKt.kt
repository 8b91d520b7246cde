/*
 * Adapts a DrawContext to the Canvas2 interface so callers can transform, clip and inset through
 * one object. toDrawContext builds an anonymous wrapper whose methods forward each call to the
 * context's canvas. The wrapper keeps no state of its own: size is read from the context on every
 * access, and inset writes a smaller size back into the context before translating, so later size
 * reads see the inset area.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate

/**
 * Each call returns a new wrapper, but every wrapper reads and writes the same context, so they
 * all see the same size and canvas.
 */
fun DrawContext.toDrawContext(): Canvas2 {
    return wrapDrawScope(this)
}

private fun wrapDrawScope(drawContext: DrawContext) = object : Canvas2 {
    override val size: Long
        get() = drawContext.size
    override fun transform(matrix: FloatArray) {
        drawContext.canvas.concat(matrix)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        drawContext.canvas.clipRect(left, top, right, bottom, clipOp)
    }

    override fun translate(left: Float, top: Float) {
        drawContext.canvas.translate(left, top)
    }

    override fun clipPath(path: Path2, clipOp: ClipOp) {
        drawContext.canvas.clipPath(path, clipOp)
    }

    // Translating to the pivot, scaling, then translating back keeps the pivot point fixed. For
    // example, a pivot of (50, 50) with scale 2 leaves (50, 50) in place while (60, 50) moves to
    // (70, 50).
    override fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        drawContext.canvas.apply {
            translate(Offset.x(pivot), Offset.y(pivot))
            scale(scaleX, scaleY)
            translate(-Offset.x(pivot), -Offset.y(pivot))
        }
    }

    // Uses the same translate, apply, translate-back order as scale, so the rotation turns around
    // the pivot rather than the origin.
    override fun rotate(degrees: Float, pivot: Long) {
        drawContext.canvas.apply {
            translate(Offset.x(pivot), Offset.y(pivot))
            rotate(degrees)
            translate(-Offset.x(pivot), -Offset.y(pivot))
        }
    }

    // Shrinks the drawing area by the insets and moves the origin to the inset corner.
    override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        drawContext.canvas.apply {
            val insetSize = Size(
                Size.width(size) - (left + right),
                Size.height(size) - (top + bottom)
            )
            // Insets larger than the area throw IllegalArgumentException. For example, width 100
            // with left 60 and right 50 gives -10 and fails before the size or canvas is changed.
            require(Size.width(insetSize) >= 0f && Size.height(insetSize) >= 0f) {
                "Width and height must be greater than or equal to zero"
            }
            // The size is written before the translate, so size reads on this wrapper return the
            // reduced area from here on.
            drawContext.size = insetSize
            translate(left, top)
        }
    }
}
