package unnamed

import android.graphics.Matrix
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.restore
import androidx.compose.ui.text.style.TextDecoration

/**
 * Draws the paragraphs with the provided [brush], [alpha], [shadow]. [decoration] specifies
 * which text decorations should be drawn on the text. [drawStyle] specifies whether the text is
 * stroked or filled in.
 *
 * @param canvas object on which the text will be drawn.
 * @param brush the brush to apply to the foreground of the text.
 * @param alpha Opacity to be applied to the [brush].
 * @param shadow The shadow to be applied to the text.
 * @param decoration The decorations to paint on the text.
 * @param drawStyle The style (fill or stroke) to apply to the text.
 * @param blendMode Blending algorithm to be applied to the text.
 */
internal fun drawBrushed(
    holder: MultiParagraphLayout,
    canvas: Canvas2,
    brush: Brush,
    alpha: Float,
    shadow: Shadow?,
    decoration: TextDecoration?,
    drawStyle: DrawStyle?,
    blendMode: Int
) {
    // Saved here and restored at the end, so the per-paragraph translations leave the canvas
    // unchanged for the caller.
    canvas.save()
    // With zero or one paragraph, or a solid brush, no shader has to span several paragraphs, so
    // each paragraph is painted with the brush as given.
    if (holder.paragraphInfoList.size <= 1) {
        drawSingleBrush(
            holder,
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
        )
    } else if (brush is SolidBrush) {
        drawSingleBrush(
            holder,
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
        )
    } else if (brush is ShaderBrush) {
        // The shader is sized once over all paragraphs: total height by widest width. For example,
        // heights 20 and 30 with widths 100 and 80 give 100 x 50.
        val paragraphs = holder.paragraphInfoList
        val size = paragraphs.size
        var totalHeight = 0f
        var maxWidth = 0f
        for (i in 0 until size) {
            val paragraph = paragraphs[i]
            totalHeight += paragraph.paragraph.height
            maxWidth = Math.max(maxWidth, paragraph.paragraph.width)
        }
        val shader = brush.createShader(Sizes.of(maxWidth, totalHeight))
        val transform: Matrix = android.graphics.Matrix()
        shader.getLocalMatrix(transform)
        val paragraphs1 = holder.paragraphInfoList
        val size1 = paragraphs1.size
        for (i in 0 until size1) {
            val paragraph = paragraphs1[i]
            paragraph.paragraph
                .paint(
                    canvas,
                    Brushes.fromShader(shader),
                    alpha,
                    shadow,
                    decoration,
                    drawStyle,
                    blendMode
                )
            canvas.translate(0f, paragraph.paragraph.height)
            // After each paragraph the canvas moves down by its height, and the shader's local
            // matrix is set to the opposite offset.
            transform.setTranslate(0f, -paragraph.paragraph.height)
            shader.setLocalMatrix(transform)
        }
    }
    canvas.restore()
}

/**
 * Draws every paragraph with the same [brush], one below the other.
 */
private fun drawSingleBrush(
    holder: MultiParagraphLayout,
    canvas: Canvas2,
    brush: Brush,
    alpha: Float,
    shadow: Shadow?,
    decoration: TextDecoration?,
    drawStyle: DrawStyle?,
    blendMode: Int
) {
    val paragraphs = holder.paragraphInfoList
    val size = paragraphs.size
    var i = 0
    while (i < size) {
        val paragraph = paragraphs[i]
        paragraph.paragraph.paint(
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
        )
        // Each paragraph paints at the origin, so the canvas is shifted by its height to put the
        // next one below it. The caller restores the translation.
        canvas.translate(0f, paragraph.paragraph.height)
        i++
    }
}
