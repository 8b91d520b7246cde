/*
 * Renders a drawing block into an offscreen bitmap and replays it into other draw scopes.
 * drawIntoCache fills the bitmap and records the drawn size. It reuses the previous bitmap when
 * that one is large enough and has the same config. drawCachedImage copies only that recorded
 * top-left region, so at least one drawIntoCache call must come before it.
 */
package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

internal class CachedDrawer {

    /**
     * One scope serves every fill; each draw call points it at the canvas passed in.
     */
    private val drawScope = CanvasDrawScope()
    /**
     * After a smaller request this can be larger than the last drawn size, because the old bitmap
     * is kept.
     */
    private var cachedImage: ImageBitmap? = null
    private var cachedCanvas: Canvas? = null
    private var density: Density? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private var imageConfig: ImageBitmapConfig = ImageBitmapConfig.Argb8888

    /**
     * Size of the most recent fill; it bounds both the clear and the region copied out.
     */
    private var size: IntSize = IntSize.Zero

    // Clears the previous content of the cached image.
    private fun drawBackdrop(target: DrawScope) {
        // The rect covers the scope's size rather than the whole bitmap, and Clear ignores the
        // color, leaving those pixels transparent.
        target.drawRect(
            color = Color.Black,
            blendMode = BlendMode.Clear
        )
    }

    fun drawIntoCache(
        config: ImageBitmapConfig,
        size: IntSize,
        density: Density,
        layoutDirection: LayoutDirection,
        block: DrawScope.() -> Unit
    ) {

        this.density = density
        this.layoutDirection = layoutDirection

        val destinationImage: ImageBitmap
        val destinationCanvas: Canvas

        // The image is only reallocated when it is too small or uses another config.
        if (cachedImage == null || cachedCanvas == null ||
            size.width > cachedImage!!.width || size.height > cachedImage!!.height ||
            imageConfig != config
        ) {
            // For example, with a cached 200x100 bitmap a 150x120 request exceeds the height, so a
            // new 150x120 bitmap replaces it, while a 150x80 request reuses the old one.
            destinationImage = ImageBitmap(size.width, size.height, config)
            destinationCanvas = Canvas(destinationImage)
            cachedImage = destinationImage
            cachedCanvas = destinationCanvas
            imageConfig = config
        } else {
            destinationCanvas = cachedCanvas!!
            destinationImage = cachedImage!!
        }

        this.size = size
        drawScope.draw(density, layoutDirection, destinationCanvas, size.toSize()) {
            // save and restore keep any state the block leaves on the canvas from carrying over
            // into the next reuse.
            destinationCanvas.save()
            drawBackdrop(this)
            block(this)
            destinationCanvas.restore()
        }
        destinationImage.prepareToDraw()
    }

    fun drawCachedImage(target: DrawScope, alpha: Float, colorFilter: ColorFilter?) {
        if (cachedImage == null) {
            Assertions.fail(
                "drawCachedImage must be invoked first before attempting to " +
                        "draw the result into another destination"
            )
        }
        // srcSize limits the copy to the last fill, so stale pixels outside it in a reused larger
        // bitmap never show.
        target.drawImage(
            image = cachedImage!!,
            srcSize = size,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    val image: ImageBitmap?
        get() = cachedImage
}
