/*
 * Implements every Canvas2 operation by throwing UnsupportedOperationException, covering drawing,
 * clipping, transforms, save and restore, and layers alike. It holds no state, so no order of
 * calls changes its behaviour; the first call to any method fails.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.NativePaint

/**
 * The suppression covers the one-override-per-operation shape that implementing Canvas2 requires
 * here.
 */
@Suppress("TooManyFunctions")
internal class UnsupportedCanvas : Canvas2 {
    /**
     * Throws before reading the image or paint, so even a valid image is rejected.
     */
    override fun drawImage(image: Dimensions, topLeftOffset: Long, paint: NativePaint) {
        throw UnsupportedOperationException()
    }

    /**
     * No offset or size is checked; any rectangle gives the same exception.
     */
    override fun drawImageRect(
        image: Dimensions,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: NativePaint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: NativePaint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: NativePaint
    ) {
        throw UnsupportedOperationException()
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
        throw UnsupportedOperationException()
    }

    override fun drawCircle(center: Long, radius: Float, paint: NativePaint) {
        throw UnsupportedOperationException()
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
        throw UnsupportedOperationException()
    }

    /**
     * The path is never read, so an empty path fails as well.
     */
    override fun drawPath(path: PathData, paint: NativePaint) {
        throw UnsupportedOperationException()
    }

    /**
     * Ignores the bounds and paint and never opens a layer.
     */
    override fun saveLayer(bounds: Rect2, paint: NativePaint) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * enterLayer and exitLayer both throw, so no layer depth is tracked.
     */
    override fun enterLayer() {
        throw UnsupportedOperationException()
    }

    override fun exitLayer() {
        throw UnsupportedOperationException()
    }

    /**
     * save and restore both throw; no stack of canvas states exists.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    /**
     * clipOp is not interpreted; every value ends in the same exception.
     */
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: PathData, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * The matrix is never read, whatever its length.
     */
    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }
}
