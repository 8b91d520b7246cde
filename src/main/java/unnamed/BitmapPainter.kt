/*
 * Adapts an Android Bitmap to the Compose ImageBitmap interface by forwarding width, height, pixel
 * config and draw preparation to the wrapped bitmap.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.toImageConfig

class BitmapPainter(val bitmap: Bitmap) : ImageBitmap {
  override val width: Int
    get() = bitmap.width
  override val height: Int
    get() = bitmap.height

  override val config: ImageBitmapConfig
    get() = bitmap.config.toImageConfig()
  override fun prepareToDraw() = bitmap.prepareToDraw()
}
