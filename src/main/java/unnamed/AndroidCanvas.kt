/*
 * Adapts the Canvas3 drawing calls onto an android.graphics.Canvas kept in a swappable property.
 * Each override converts Compose-side values into framework arguments and forwards the call.
 * Offsets and IntOffsets become x/y coordinates, NativePaint goes through asFrameworkPaint, and
 * ClipOp becomes Region.Op. The target canvas is read at call time, so replacing it through the
 * canvas setter redirects all later drawing. save and saveLayer push state that only restore pops,
 * so callers must balance them on the same target.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.isIdentity
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.graphics.NativePaint

@PublishedApi
internal class AndroidCanvas : Canvas3 {
    /**
     * Backing field for canvas, starting as the canvas returned by getSharedCanvas() until the
     * setter replaces it.
     */
    private var _nativeCanvas: Canvas = getSharedCanvas()
    var canvas: Canvas
        get() = _nativeCanvas
        set(value) { _nativeCanvas = value }

    /**
     * Any ClipOp other than Intersect or Difference falls back to INTERSECT rather than failing.
     */
    fun ClipOp.clipOpToRegionOp(): Region.Op = when (this) {
        ClipOp.Intersect -> Region.Op.INTERSECT
        ClipOp.Difference -> Region.Op.DIFFERENCE
        else -> Region.Op.INTERSECT
    }

    /**
     * Identity arrays are skipped so no Matrix is allocated. Otherwise the values are loaded into
     * a fresh Matrix with setTransposed and concatenated onto the current transform.
     */
    override fun concat(matrix: FloatArray) {
        if (!matrix.isIdentity()) {
            val m = Matrix()
            m.setTransposed(matrix)
            canvas.concat(m)
        }
    }

    override fun drawImage(image: Dimensions, topLeftOffset: Offset, paint: NativePaint) {
        canvas.drawBitmap(
            image.asAndroidBitmap(),
            topLeftOffset.x,
            topLeftOffset.y,
            paint.asFrameworkPaint(),
        )
    }

    /**
     * Scratch rectangles for drawImageRect. They are created on first use and overwritten on every
     * call instead of being allocated per draw.
     */
    private var sourceRect: Rect? = null
    private var destinationRect: Rect? = null

    override fun drawImageRect(
        image: Dimensions,
        srcOffset: IntOffset,
        srcSize: Dimension,
        dstOffset: IntOffset,
        dstSize: Dimension,
        paint: NativePaint,
    ) {
        // Both rectangles are set in the same branch, so destinationRect is non-null whenever
        // sourceRect is, and the two !! below cannot fail.
        if (sourceRect == null) {
            sourceRect = Rect()
            destinationRect = Rect()
        }
        canvas.drawBitmap(
            image.asAndroidBitmap(),
            sourceRect!!.apply {
                // Right and bottom are offset plus size: offset (10, 20) with size 30 by 40 gives
                // the rectangle 10, 20, 40, 60.
                left = srcOffset.x
                top = srcOffset.y
                right = srcOffset.x + srcSize.width
                bottom = srcOffset.y + srcSize.height
            },
            destinationRect!!.apply {
                left = dstOffset.x
                top = dstOffset.y
                right = dstOffset.x + dstSize.width
                bottom = dstOffset.y + dstSize.height
            },
            paint.asFrameworkPaint(),
        )
    }

    override fun drawLine(start: Offset, end: Offset, paint: NativePaint) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint.asFrameworkPaint())
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: NativePaint) {
        canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint())
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: NativePaint
    ) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.asFrameworkPaint())
    }

    override fun drawCircle(center: Offset, radius: Float, paint: NativePaint) {
        canvas.drawCircle(center.x, center.y, radius, paint.asFrameworkPaint())
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: NativePaint
    ) {
        canvas.drawArc(
            left,
            top,
            right,
            bottom,
            startAngle,
            sweepAngle,
            useCenter,
            paint.asFrameworkPaint(),
        )
    }

    /**
     * Only a PathBuilderImpl can be turned into an android.graphics.Path; any other PathData
     * throws UnsupportedOperationException before anything is drawn.
     */
    override fun drawPath(path: PathData, paint: NativePaint) {
        canvas.drawPath(
            (path as? PathBuilderImpl)
                ?.asAndroidPath() ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path"),
            paint.asFrameworkPaint(),
        )
    }

    override fun save() {
        canvas.save()
    }

    /**
     * Pushes an offscreen layer bounded by bounds with ALL_SAVE_FLAG, which is composited using
     * paint when the matching restore runs.
     */
    override fun saveLayer(bounds: Rect2, paint: NativePaint) {
        canvas.saveLayer(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            paint.asFrameworkPaint(),
            Canvas.ALL_SAVE_FLAG,
        )
    }

    override fun restore() {
        canvas.restore()
    }

    override fun rotate(degrees: Float) {
        canvas.rotate(degrees)
    }

    override fun scale(sx: Float, sy: Float) {
        canvas.scale(sx, sy)
    }

    override fun translate(dx: Float, dy: Float) {
        canvas.translate(dx, dy)
    }

    /**
     * Z ordering is toggled through CanvasCompat rather than directly on the canvas.
     */
    override fun enableZ() {
        CanvasCompat.setAllowZEnabled(canvas, true)
    }

    override fun disableZ() {
        CanvasCompat.setAllowZEnabled(canvas, false)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        canvas.clipRect(left, top, right, bottom, clipOp.clipOpToRegionOp())
    }

    /**
     * Uses the same PathBuilderImpl requirement as drawPath, and throws before clipping for any
     * other PathData.
     */
    override fun clipPath(path: PathData, clipOp: ClipOp) {
        canvas.clipPath(
            (path as? PathBuilderImpl)
                ?.asAndroidPath()
                ?: throw UnsupportedOperationException(
                    "Unable to obtain android.graphics.Path",
                ),
            clipOp.clipOpToRegionOp(),
        )
    }
}
