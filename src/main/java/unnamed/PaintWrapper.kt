/*
 * Implements DrawPaint by passing each property through PaintUtils to one wrapped
 * android.graphics.Paint, which is a new one by default. Most properties read from and write to
 * the Paint directly, so they always show its current state. filterQuality, shader, colorFilter
 * and shadow also keep their own backing field, and their getters return that field rather than
 * reading the Paint. getPaint hands back the same Paint, so settings made through the wrapper
 * affect any drawing done with it.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.PathEffect

class PaintWrapper constructor(
    private var _internalPaint: Paint = PaintUtils.createPaint()
) : DrawPaint {
    /**
     * The value is written to the Paint only when it changes. Because the field starts at Default
     * whatever the wrapped Paint holds, setting Default first is never forwarded.
     */
    override var filterQuality: Int = FilterQuality.Default
        set(value) {
            if (!FilterQuality.equals(field, value)) {
                field = value
                PaintUtils.setFilterQuality(_internalPaint, value)
            }
        }

    /**
     * There is no cached copy, so a change made directly on the Paint shows up here and in the
     * other pass-through properties below.
     */
    override var alpha: Float
        get() = PaintUtils.getAlpha(_internalPaint)
        set(value) {
            PaintUtils.setAlpha(_internalPaint, value)
        }

    override var color: Long
        get() = PaintUtils.getColor(_internalPaint)
        set(value) {
            PaintUtils.setColor(_internalPaint, value)
        }

    override var blendMode: Int
        get() = PaintUtils.getBlendMode(_internalPaint)
        set(value) {
            PaintUtils.setBlendMode(_internalPaint, value)
        }

    override var strokeWidth: Float
        get() = PaintUtils.getStrokeWidth(_internalPaint)
        set(value) {
            PaintUtils.setStrokeWidth(_internalPaint, value)
        }

    override var strokeMiter: Float
        get() = PaintUtils.getStrokeMiter(_internalPaint)
        set(value) {
            PaintUtils.setStrokeMiter(_internalPaint, value)
        }

    override var strokeCap: Int
        get() = PaintUtils.getStrokeCap(_internalPaint)
        set(value) {
            PaintUtils.setStrokeCap(_internalPaint, value)
        }

    override var strokeJoin: Int
        get() = PaintUtils.getStrokeJoin(_internalPaint)
        set(value) {
            PaintUtils.setStrokeJoin(_internalPaint, value)
        }

    override var style: Int
        get() = PaintUtils.getStyle(_internalPaint)
        set(value) {
            PaintUtils.setStyle(_internalPaint, value)
        }

    /**
     * The getter returns the last value assigned here and starts at null even if the wrapped Paint
     * already has a shader. Every assignment is forwarded, including a repeat of the same value.
     */
    override var shader: Shader? = null
        set(value) {
            field = value
            PaintUtils.setShader(_internalPaint, value)
        }

    override var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            PaintUtils.setColorFilter(_internalPaint, value)
        }

    /**
     * shadow is stored as the Paint's path effect.
     */
    override var shadow: PathEffect? = null
        set(value) {
            PaintUtils.setPathEffect(_internalPaint, value)
            field = value
        }

    /**
     * The live instance is returned, so changing it also changes what this wrapper reports.
     */
    override fun getPaint(): Paint {
        return _internalPaint
    }
}
