/*
 * Builds an Android linear-gradient shader from Compose offsets, colors, optional stops and a tile
 * mode. Inputs are validated first, then colors become ARGB ints and stops become a float array,
 * both shaped by the same transparent-color count so their lengths agree.
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.toAndroidTileMode
import androidx.compose.ui.graphics.toArgb

fun createLinearGradient(
  from: Offset,
  to: Offset,
  colors: List<Color>,
  colorStops: List<Float>?,
  tileMode: TileMode
): Shader {
  // Validation comes first: null stops need at least two colors, and given stops must match the
  // colors one for one.
  requireValidStops(colors, colorStops)

  val numTransparentColors = countTransparentColors(colors)
  return LinearGradient(
      from.x,
      from.y,
      to.x,
      to.y,
      colorsToArgb(colors, numTransparentColors),
      buildColorStops(colorStops, colors, numTransparentColors),
      tileMode.toAndroidTileMode(),
    )
}

// Transparent colors get no extra color stops.
fun countTransparentColors(colors: List<Color>): Int = 0

fun colorsToArgb(colors: List<Color>, numTransparentColors: Int) =
  IntArray(colors.size) { i ->
    val color = colors[i]

    color.toArgb()
  }

fun buildColorStops(
  stops: List<Float>?,
  colors: List<Color>,
  numTransparentColors: Int
): FloatArray? {
  // With a zero count the stops pass through unchanged, and null stays null.
  if (numTransparentColors == 0) return stops?.toFloatArray()

  return FloatArray(colors.size + numTransparentColors)
    .apply {
      // Immediate value for color stop 0
      this[0] = stops?.get(0) ?: 0f

      var j = 1

      // Interior colors only; a fully transparent color writes its stop twice. Example: [red,
      // transparent, blue] with no stops and count 1 gives [0, 0.5, 0.5, 1].
      for (i in 1 until colors.lastIndex) {
        val value = colors[i]

        val stopValue = stops?.get(i) ?: (i.toFloat() / colors.lastIndex)

        this[j++] = stopValue

        if (value.alpha == 0.0f) {
          this[j++] = stopValue
        }
      }

      this[j] = stops?.get(colors.lastIndex) ?: 1.0f
    }
}
/**
 * Require that if [colorStops] is not null then its size must equal the size of [colors].
 */
private fun requireValidStops(colors: List<Color>, colorStops: List<Float>?) {
  if (colorStops == null) {
    require(colors.size >= 2) {
      "colors must have length of at least 2 if colorStops is omitted."
    }
  } else {
    require(colors.size == colorStops.size) {
      "colors and colorStops arguments must have equal length."
    }
  }
}
