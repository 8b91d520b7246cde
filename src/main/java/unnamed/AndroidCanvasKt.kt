package unnamed

import android.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * Shared Android canvas instance
 */
internal val sharedCanvas = Canvas()

internal fun canvasFromImage(image: ImageBitmap): androidx.compose.ui.graphics.Canvas {
    return (AndroidCanvas()).apply {
        // Each call creates a new Canvas over the image's Android bitmap, so drawing through the
        // result writes into the image.
        canvas = Canvas(image.asAndroidBitmap())
    }
}

fun asComposeCanvas(c: Canvas): androidx.compose.ui.graphics.Canvas {
    // Stores c itself, so drawing through the result draws on c.
    return (AndroidCanvas()).apply { canvas = c }
}

/**
 * Convert [androidx.compose.ui.graphics.Canvas] into Android [Canvas] to allow
 * drawing with the native Android APIs
 */
val androidx.compose.ui.graphics.Canvas.nativeCanvas: Canvas
    get() = (this as AndroidCanvas).canvas
