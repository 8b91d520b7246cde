/*
 * Returns a Canvas whose drawing calls paint into the given ImageBitmap.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap

fun toImageBitmap(image: ImageBitmap): Canvas = Canvas(image)
