package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import coil.size.Dimension
import coil.size.Scale
import coil.size.pxOrElse

/**
 * The sizes [DrawableToBitmap] measures a drawable and its target by.
 */
object DrawableSizes {
    /** A bitmap drawable's bitmap width, else the drawable's intrinsic width (-1 when it has none). */
    fun intrinsicWidth(drawable: Drawable): Int =
        (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth

    /** A bitmap drawable's bitmap height, else the drawable's intrinsic height (-1 when it has none). */
    fun intrinsicHeight(drawable: Drawable): Int =
        (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight

    /**
     * [dimension] in pixels. An undefined dimension never decides the scale factor: it counts as
     * unbounded when the image fits ([Scale.FIT]) and as nothing when it fills.
     */
    fun scaleDimension(dimension: Dimension, scale: Scale): Int = dimension.pxOrElse {
        when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}

/** The config a bitmap is drawn into: ARGB_8888 for none or a hardware config, else [config]. */
fun normalizeConfig(config: Bitmap.Config?): Bitmap.Config =
    if (config == null || (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)) {
        Bitmap.Config.ARGB_8888
    } else {
        config
    }
