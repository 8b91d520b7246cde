/*
 * Models paint as empty, a solid color, or a shader with an alpha. The factory maps Compose
 * brushes onto these forms, and combineWith merges two paints, with shaders taking precedence over
 * colors.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor

internal interface PaintBrush {
    val alpha: Float
    val color: Color
    val brushShader: Brush?


    object EmptyPaintBrush : PaintBrush {
        override val alpha: Float
            get() = Float.NaN
        override val color: Color
            get() = Color.Unspecified
        override val brushShader: Brush?
            get() = null
    }

  fun takeOrElse(other: () -> PaintBrush): PaintBrush =
    if (this != EmptyPaintBrush) this else other()

  /**
   * Two shaders keep other's shader with alphas combined; one shader alone wins; otherwise other
   * is used unless it is empty.
   */
  fun combineWith(other: PaintBrush): PaintBrush {
    return if (other is ShaderPaintBrush && this is ShaderPaintBrush) {
      ShaderPaintBrush(
        other.shaderBrush,
        other.alpha.combineAlpha { alpha },
      )
    } else if (other is ShaderPaintBrush && this !is ShaderPaintBrush) {
      other
    } else if (other !is ShaderPaintBrush && this is ShaderPaintBrush) {
      this
    } else {
      other.takeOrElse { this }
    }
  }

  companion object PaintBrushFactory {
    fun fromColor(color: Color) =
      if (color != Color.Unspecified) {
        ColorPaintBrush(color)
      } else {
        EmptyPaintBrush
      }

    /**
     * A solid brush folds alpha into its color, so an unspecified color still yields the empty
     * brush.
     */
    fun fromBrush(brush: Brush?, alpha: Float) =
      when (brush) {
        null -> EmptyPaintBrush
        is SolidColor -> fromColor(brush.value.withAlpha(alpha))
        is ShaderBrush -> ShaderPaintBrush(brush, alpha)
      }
  }
}
