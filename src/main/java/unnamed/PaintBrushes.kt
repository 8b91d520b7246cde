package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

/**
 * A [PaintBrush] of one colour ([PaintBrush.fromColor] makes it for a specified colour only);
 * its alpha is the colour's own.
 */
internal data class ColorPaintBrush(val value: Color) : PaintBrush {
    override val alpha: Float
        get() = value.alpha
    override val color: Color
        get() = value
    override val brushShader: Brush?
        get() = null
}

/**
 * A [PaintBrush] that paints with [shaderBrush] at [alpha]; it has no single colour.
 */
internal data class ShaderPaintBrush(val shaderBrush: ShaderBrush, override val alpha: Float) : PaintBrush {
    override val color: Color
        get() = Color.Unspecified
    override val brushShader: Brush
        get() = shaderBrush
}

/**
 * This alpha, or the one [block] gives when this one is not set (NaN).
 */
internal inline fun Float.combineAlpha(block: () -> Float): Float = if (isNaN()) block() else this

/**
 * This colour with its alpha multiplied by [alpha]; a NaN alpha or one of 1 or more leaves it as
 * it is.
 */
internal fun Color.withAlpha(alpha: Float): Color =
    if (alpha.isNaN() || alpha >= 1f) this else copy(alpha = this.alpha * alpha)
