/*
 * Draws the content, then up to four Android EdgeEffect glows over it, one per edge. Each glow is
 * rotated and shifted so that it lines up with its edge, inset by that side's configured padding.
 * draw asks the edge wrapper which edges to paint and sends each one through a shared
 * save-rotate-translate-restore helper. It then combines their results, so that k() is called at
 * most once per frame.
 */
package unnamed

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.padding

internal class OverscrollNode(
    private val overscrollEffect: rc,
    private val edgeEffectWrapper: n23,
    private val overscrollConfig: OverscrollConfig,
    inspectorInfo: InspectorInfo.() -> Unit,
) : DrawModifier, InspectorValueInfo(
    inspectorInfo
) {
    /**
     * Draw the [ContentDrawScope], and overscroll effect of [EdgeEffect] if available.
     */
    override fun ContentDrawScope.draw() {
        // Called before the empty-size check, so it runs on every draw, even when nothing but the
        // content is painted.
        overscrollEffect.r(size)

        if (this.size.isEmpty()) {
            drawContent()
            return
        }

        // Content is drawn first so the glows are painted on top of it.
        drawContent()
        overscrollEffect.j().value
        val canvas = drawContext.canvas.nativeCanvas
        var invalidate = false
        if (edgeEffectWrapper.r()) {
            invalidate = drawLeft(
                this,
                edgeEffectWrapper.h(),
                canvas
            )
        }
        if (edgeEffectWrapper.y()) {
            // The draw call comes before || invalidate so that short-circuiting never skips
            // drawing this edge once an earlier edge has returned true.
            invalidate = drawTop(
                this,
                edgeEffectWrapper.l(),
                canvas
            ) || invalidate
        }
        if (edgeEffectWrapper.u()) {
            invalidate = drawRight(
                this,
                edgeEffectWrapper.j(),
                canvas
            ) || invalidate
        }
        if (edgeEffectWrapper.o()) {
            invalidate = drawBottom(
                this,
                edgeEffectWrapper.f(),
                canvas
            ) || invalidate
        }
        // Reached only when at least one drawn EdgeEffect returned true from draw, meaning it
        // wants another frame.
        if (invalidate) {
            overscrollEffect.k()
        }
    }

    /**
     * Draw the bottom [EdgeEffect].
     */
    private fun drawBottom(
        drawScope: DrawScope,
        bottom: EdgeEffect,
        canvas: Canvas
    ): Boolean {
        // After the 180° turn, translating by (-w, -h + pad) moves the origin to (w, h - pad).
        // With a 400x800 area and a 16px bottom pad, the translate is (-400, -784), so the glow
        // sits 16px above the bottom.
        val edgeEffectOffset = Offset(
            -drawScope.size.width,
            -drawScope.size.height + with(drawScope) { overscrollConfig.padding.calculateBottomPadding().toPx() }
        )

        return drawEdgeEffect(
            rotationDegrees = 180f,
            offset = edgeEffectOffset,
            edgeEffect = bottom,
            canvas = canvas
        )
    }

    /**
     * Draw the left [EdgeEffect].
     */
    private fun drawLeft(
        drawScope: DrawScope,
        left: EdgeEffect,
        canvas: Canvas
    ): Boolean {
        // After a 270° turn, translating by (-h, pad) places the origin at (pad, h) in screen
        // space, so the glow runs up the left side, inset by the left padding.
        val edgeEffectOffset = Offset(
            -drawScope.size.height,
            with(drawScope) { overscrollConfig.padding.calculateLeftPadding(layoutDirection).toPx() }
        )

        return drawEdgeEffect(
            rotationDegrees = 270f,
            offset = edgeEffectOffset,
            edgeEffect = left,
            canvas = canvas
        )
    }

    /**
     * Draw the right [EdgeEffect].
     */
    private fun drawRight(drawScope: DrawScope, right: EdgeEffect, canvas: Canvas): Boolean {
        // After a 90° turn, translating by (0, -w + pad) places the origin at (w - pad, 0). The
        // width is rounded to whole pixels first.
        val edgeEffectOffset = Offset(
            0f,
            -drawScope.size.width.roundToInt()
                .toFloat() + with(drawScope) { overscrollConfig.padding.calculateRightPadding(layoutDirection).toPx() }
        )

        return drawEdgeEffect(
            rotationDegrees = 90f,
            offset = edgeEffectOffset,
            edgeEffect = right,
            canvas = canvas
        )
    }

    /**
     * Draw the top [EdgeEffect].
     */
    private fun drawTop(drawScope: DrawScope, top: EdgeEffect, canvas: Canvas): Boolean {
        // With no rotation, the top glow is only pushed down by the top padding.
        val edgeEffectOffset = Offset(0f, with(drawScope) { overscrollConfig.padding.calculateTopPadding().toPx() })

        return drawEdgeEffect(
            rotationDegrees = 0f,
            offset = edgeEffectOffset,
            edgeEffect = top,
            canvas = canvas
        )
    }

    private fun drawEdgeEffect(
        rotationDegrees: Float,
        offset: Offset,
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean {
        // The transforms are undone by restoreToCount so that they never leak into the next edge
        // or into later drawing.
        val restoreCount = canvas.save()
        canvas.rotate(rotationDegrees)
        canvas.translate(offset.x, offset.y)
        val invalidate = edgeEffect.draw(canvas)
        canvas.restoreToCount(restoreCount)
        return invalidate
    }
}
