/*
 * Converts between Compose graphics values and android.graphics.Paint settings through getter and
 * setter extensions, plus helpers that create a paint or wrap one as NativePaint. Each getter maps
 * the framework field back to its Compose form, and each setter writes the matching framework
 * field. Some round trips lose detail: alpha is rounded to 255 steps and filter quality collapses
 * to None or Low.
 */
package unnamed

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import kotlin.math.round
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toAndroidBlendMode
import androidx.compose.ui.graphics.toPorterDuffMode
import androidx.compose.ui.graphics.NativePaint

internal fun createNativePaint(): NativePaint = PaintWrapper()

internal fun Paint.asNativePaint(): NativePaint = PaintWrapper(this)

/**
 * Scales the 0 to 255 framework alpha to 0 to 1; 51 reads back as 0.2.
 */
internal fun Paint.getAlphaValue(): Float = alpha / 255.0f

internal fun Paint.getColorValue(): Color = ColorUtils.toColor(color)

/**
 * Only the filter-bitmap flag is stored, so any quality other than None reads back as Low.
 */
internal fun Paint.getFilterQuality(): FilterQuality =
    if (!isFilterBitmap) {
        FilterQuality.None
    } else {
        FilterQuality.Low
    }

internal fun Paint.getStrokeCapValue(): StrokeCap = when (strokeCap) {
    Paint.Cap.BUTT -> StrokeCap.Butt
    Paint.Cap.ROUND -> StrokeCap.Round
    Paint.Cap.SQUARE -> StrokeCap.Square
    else -> StrokeCap.Butt
}

internal fun Paint.getStrokeJoinValue(): StrokeJoin = when (strokeJoin) {
    Paint.Join.MITER -> StrokeJoin.Miter
    Paint.Join.BEVEL -> StrokeJoin.Bevel
    Paint.Join.ROUND -> StrokeJoin.Round
    else -> StrokeJoin.Miter
}

internal fun Paint.getStrokeMiterLimit(): Float = strokeMiter

internal fun Paint.getStrokeWidthValue(): Float = strokeWidth

// Flags 7: anti-alias, filter-bitmap and dither.
internal fun createPaint(): Paint = Paint(7)

internal fun Paint.setAlpha(value: Float) {
    // Rounds to the nearest int step: 0.2 gives 51, matching what getAlphaValue reads back.
    alpha = round(value * 255.0f).toInt()
}

internal fun Paint.setBlendMode(mode: BlendMode) {
    // Android Q (API 29) added Paint.setBlendMode; older versions get the mode as a PorterDuff
    // xfermode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        blendMode = mode.toBlendMode()
    } else {
        xfermode = PorterDuffXfermode(mode.toPorterDuffMode())
    }
}

internal fun Paint.setColor(value: Color) {
    color = ColorUtils.fromColor(value)
}

internal fun Paint.setColorFilter(value: ColorFilter?) {
    // Null clears any filter on the paint.
    colorFilter = value?.asFrameworkColorFilter()
}

internal fun Paint.setFilterQuality(value: FilterQuality) {
    // Medium and High set the same flag as Low.
    isFilterBitmap = value != FilterQuality.None
}

internal fun Paint.setPathEffect(value: PathEffect?) {
    // A non-null effect that is not an AndroidPathEffect throws ClassCastException; null clears
    // the effect.
    pathEffect = (value as AndroidPathEffect?)?.nativePathEffect
}

internal fun Paint.setShaderValue(value: Shader?) {
    run {
        shader = value
    }
}

internal fun Paint.setStrokeCap(value: StrokeCap) {
    run {
        strokeCap = when (value) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }
}

internal fun Paint.setStrokeJoin(value: StrokeJoin) {
    run {
        strokeJoin = when (value) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            StrokeJoin.Round -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
    }
}

internal fun Paint.setStrokeMiterLimit(value: Float) {
    run {
        strokeMiter = value
    }
}

internal fun Paint.setStrokeWidthValue(value: Float) {
    run {
        strokeWidth = value
    }
}

internal fun Paint.setStyle(value: PaintingStyle) {
    run {
        // Any style other than Stroke, such as Fill, maps to FILL.
        style = if (value == PaintingStyle.Stroke) {
            Paint.Style.STROKE
        } else {
            Paint.Style.FILL
        }
    }
}
