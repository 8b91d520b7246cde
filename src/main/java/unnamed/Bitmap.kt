package unnamed

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * By default the bitmap has alpha and uses the default config and colour space.
 */
fun createBitmap(
  width: Int,
  height: Int,
  config: ImageConfig = ImageConfig.Default,
  hasAlpha: Boolean = true,
  colorSpace: ColorSpace = ColorSpaces.Default
): ImageBitmap {
  return createImageBitmap(width, height, config, hasAlpha, colorSpace = colorSpace)
}
