/*
 * Extends TextPaint with cached copies of the last applied decoration, blend mode, draw style,
 * brush, size, shader and shadow, so each setter skips work when nothing changed. Text flags,
 * colour, fill style and shadow are set on the TextPaint itself. Blend mode, shader and stroke
 * settings go through a NativePaint delegate that is created on first use and reused after that.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.offset
import androidx.compose.ui.graphics.NativePaint

internal class TextPaintWrapper(flags: Int, density: Float) : TextPaint(flags) {

    private var delegate: NativePaint? = null

    private var textDecoration: TextDecoration = TextDecoration.None
    private var blendMode: Int = DrawScope.defaultBlendMode
    private var drawStyle: DrawStyle? = null
    private var shader: State<out Shader>? = null
    private var brush: Brush? = null
    private var size: SizeValue? = null
    private var shadow: Shadow = Shadow.None

    init {
        this.density = density
    }

    /**
     * Resets brush, size and shader together, so the next ShaderBrush call finds no cached match
     * and rebuilds the shader.
     */
    private fun clearShader() {
        shader = null
        brush = null
        size = null
        super.setShader(null)
    }

    private fun getDelegate(): NativePaint {
        return delegate ?: createPath(this).also { delegate = it }
    }

    /**
     * A concrete colour replaces any shader, so the shader cache is cleared as well. An
     * unspecified colour changes nothing.
     */
    fun setColorValue(color: Long) {
        // 16 is the packed value of an unspecified color
        if (color != 16L) {
            setColor(ColorUtils.toArgb(color))
            clearShader()
        }
    }

    /**
     * Comparing against the cached mode avoids redundant delegate calls.
     */
    fun setBlendMode(targetValue: Int) {
        if (SizeDefaults.areEqual(targetValue = targetValue, currentValue = blendMode)) {
            return
        } else {
            getDelegate().setBlendMode(targetValue)
            blendMode = targetValue
        }
    }

    fun getBlendModeValue(): Int {
        return blendMode
    }

    /**
     * Null clears the shader, and a SolidBrush becomes a plain colour with alpha folded in. A
     * ShaderBrush reuses its cached shader unless the brush or packed size differs, and other
     * brush types change nothing. For example, two calls with the same ShaderBrush and size build
     * the shader only once.
     */
    fun setBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush == null) {
            clearShader()
        } else if (brush is SolidBrush) {
            setColorValue(colorWithAlpha(brush.color, alpha))
        } else if (brush is ShaderBrush) {
            val currentSize = this.size
            if (
                this.brush != brush ||
                    currentSize == null ||
                    !SizeValue.equalsPacked(currentSize.packedValue(), size)
            ) {
                // the shader is only rebuilt for a specified size
                if (size != 9205357640488583168L) {
                    this@TextPaintWrapper.brush = brush
                    this@TextPaintWrapper.size = SizeValue.of(size)
                    shader = lazyState { brush.createShader(size) }
                }
            }
            // This runs even when nothing was rebuilt. With an unspecified size, the earlier
            // cached shader, or null if none exists, is what gets applied.
            getDelegate().setShader(shader?.value)
            setClampedAlpha(this, alpha)
        }
    }

    /**
     * Null leaves the current shadow in place. A changed shadow sets the layer, and Shadow.None
     * clears it.
     */
    fun setShadow(shadow: Shadow?) {
        if (shadow == null) {
            return
        }
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (this.shadow != Shadow.None) {
                setShadowLayer(
                    ShadowUtils.toShadowRadius(this.shadow.blurRadius),
                    NestedScrollSource.getX(this.shadow.offset),
                    NestedScrollSource.getY(this.shadow.offset),
                    ColorUtils.toArgb(this.shadow.color)
                )
            } else {
                clearShadowLayer()
            }
        }
    }

    /**
     * Null keeps the current decoration. A decoration that combines both sets underline and
     * strike-through together.
     */
    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) {
            return
        }
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            setUnderlineText(this.textDecoration.contains(TextDecoration.Underline))
            setStrikeThruText(this.textDecoration.contains(TextDecoration.LineThrough))
        }
    }

    /**
     * Null is ignored. FillStyle sets FILL on this paint directly, while a StrokeStyle's width,
     * miter, cap, join and path effect go through the delegate. Other styles are only cached.
     */
    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) {
            return
        }
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            if (this.drawStyle == FillStyle) {
                style = Paint.Style.FILL
            } else if (this.drawStyle is StrokeStyle) {
                getDelegate().setStyle(Orientation3.vertical)
                val stroke = drawStyle as StrokeStyle
                getDelegate().setStrokeWidth(stroke.width)
                getDelegate().setStrokeMiterLimit(stroke.miter)
                getDelegate().setStrokeCap(stroke.cap)
                getDelegate().setStrokeJoin(stroke.join)
                getDelegate().setPathEffect(stroke.pathEffect)
            }
        }
    }
}
