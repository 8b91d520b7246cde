/*
 * Turns a Drawable into a Bitmap sized for a requested target. If the drawable is a BitmapDrawable
 * whose bitmap already has the normalized config and needs no scaling, that bitmap is returned as
 * is. Otherwise a mutated drawable is drawn into a new bitmap scaled by the factor from
 * SampleSizeCalculator, and its bounds are restored afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.createBitmap
import coil.size.Scale
import coil.size.Size
import kotlin.math.roundToInt

object DrawableToBitmap {
    private fun matchesConfig(bitmap: Bitmap, config: Bitmap.Config): Boolean {
        // This uses the same normalized config as new bitmaps, so a reused bitmap matches one that
        // would be drawn fresh.
        return bitmap.config == normalizeConfig(config)
    }

    private fun isSizeValid(allowInexactSize: Boolean, bitmap: Bitmap, size: Size, scale: Scale): Boolean {
        // When inexact sizes are allowed this passes at once. Otherwise the bitmap is reused only
        // if its scale factor to the target is exactly 1.0.
        return allowInexactSize || SampleSizeCalculator.calculateIntScaleFactor(
            bitmap.width,
            bitmap.height,
            if (size.isOriginal()) bitmap.width else DrawableSizes.scaleDimension(size.width, scale),
            if (size.isOriginal()) bitmap.height else DrawableSizes.scaleDimension(size.height, scale),
            scale
        ) == 1.0
    }

    fun toBitmap(drawable: Drawable, config: Bitmap.Config, size: Size, scale: Scale, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (matchesConfig(bitmap, config) && isSizeValid(allowInexactSize, bitmap, size, scale)) {
                return bitmap
            }
        }

        // mutate() keeps the bounds changes below from reaching other drawables that share its
        // constant state.
        val drawableWrapper = drawable.mutate()

        // Fall back to 512px when the drawable has no intrinsic size
        val drawableWidth = DrawableSizes.intrinsicWidth(drawableWrapper).let { if (it > 0) it else 512 }
        val drawableHeight = DrawableSizes.intrinsicHeight(drawableWrapper).let { if (it > 0) it else 512 }

        val multiplier = SampleSizeCalculator.calculateIntScaleFactor(
            drawableWidth,
            drawableHeight,
            if (size.isOriginal()) drawableWidth else DrawableSizes.scaleDimension(size.width, scale),
            if (size.isOriginal()) drawableHeight else DrawableSizes.scaleDimension(size.height, scale),
            scale
        )

        // For example, a 512x512 fallback with a multiplier of 0.5 gives a 256x256 bitmap.
        val width = (drawableWidth * multiplier).roundToInt()
        val height = (drawableHeight * multiplier).roundToInt()

        val bitmap = createBitmap(width, height, normalizeConfig(config))
        val prevBounds = drawableWrapper.bounds

        // getBounds returns the drawable's own Rect, which setBounds overwrites, so the corners
        // are copied into locals first.
        val left = prevBounds.left
        val top = prevBounds.top
        val right = prevBounds.right
        val bottom = prevBounds.bottom

        drawableWrapper.setBounds(0, 0, width, height)

        val canvas = Canvas(bitmap)
        drawableWrapper.draw(canvas)

        // This puts back the caller's bounds, so the conversion leaves the drawable's layout
        // unchanged.
        drawableWrapper.setBounds(left, top, right, bottom)

        return bitmap
    }
}
