/*
 * Caches a 4x4 TransformMatrix converted from an Android Matrix that matrixProvider fills for a
 * given input, and lazily caches its inverse. invalidate marks both as stale, so the next
 * getMatrixValues or getInverse call recomputes. The input itself is never compared, so callers
 * must invalidate after it changes.
 */
package unnamed

import android.graphics.Matrix

class MatrixCache<T>(private val matrixProvider: (T, Matrix) -> Unit) {

    private var matrixDirty = true
    private var inverseDirty = true
    private var matrixValues: TransformMatrix? = null
    private var currentMatrix: Matrix? = null
    private var previousMatrix: Matrix? = null
    /**
     * Holds the result of the last inversion, so a singular matrix keeps returning null until the
     * next invalidate.
     */
    private var inverseValid = true
    private var inverseValues: TransformMatrix? = null

    fun invalidate() {
        matrixDirty = true
        inverseDirty = true
    }

    fun getInverse(input: T): TransformMatrix? {
        var values = inverseValues
        if (values == null) {
            values = TransformMatrix()
            inverseValues = values
        }
        if (inverseDirty) {
            inverseValid = MatrixInversion.invert(
                getMatrixValues(input),
                values
            )
            inverseDirty = false
        }
        return if (inverseValid) values else null
    }

    fun getMatrixValues(input: T): TransformMatrix {
        var values = matrixValues
        if (values == null) {
            values = TransformMatrix()
            matrixValues = values
        }
        if (!matrixDirty) {
            return values
        }
        var matrix = currentMatrix
        if (matrix == null) {
            matrix = Matrix()
            currentMatrix = matrix
        }
        matrixProvider(input, matrix)
        val last = previousMatrix
        // Two Matrix objects alternate: the freshly filled one becomes previousMatrix, and the old
        // one is reused as scratch on the next call. An unchanged result skips the conversion.
        if (last == null || last != matrix) {
            toFourByFour(values.values, matrix)
            previousMatrix = currentMatrix
            currentMatrix = last
        }
        matrixDirty = false
        return values
    }
}
