/*
 * Wraps the Compose ImageBitmap factory so callers get an ARGB 8888, alpha-enabled, sRGB bitmap
 * unless they override config, alpha or color space.
 */
package unnamed

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.ColorSpace

fun createBitmap(
  width: Int,
  height: Int,
  config: ImageBitmapConfig = ImageBitmapConfig.Argb8888,
  hasAlpha: Boolean = true,
  colorSpace: ColorSpace = ColorSpaces.Srgb
): ImageBitmap {
  return ImageBitmap(width, height, config, hasAlpha, colorSpace = colorSpace)
}
