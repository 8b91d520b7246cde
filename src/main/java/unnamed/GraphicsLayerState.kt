/*
 * Holds a plain snapshot of graphics layer properties so that one layer configuration can be
 * captured and compared with another. readFrom fills it from a layer scope, copyFrom clones
 * another snapshot, and sameAs tells whether anything differs between two snapshots.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

private class GraphicsLayerState {
    private var scaleX = 1f
    private var scaleY = 1f
    /**
     * Starts at 0f, unlike the scale fields. Until readFrom or copyFrom runs, a fresh snapshot
     * matches only a scope whose alpha is 0f.
     */
    private var alpha = 0f
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationZ = 0f
    private var cameraDistance = 8f
    private var transformOrigin: TransformOrigin = TransformOrigin.Center

    /**
     * Copies every field, including transformOrigin, so a later sameAs against the source returns
     * true unless a float is NaN.
     */
    fun copyFrom(source: GraphicsLayerState) {
        scaleX = source.scaleX
        scaleY = source.scaleY
        alpha = source.alpha
        translationX = source.translationX
        translationY = source.translationY
        shadowElevation = source.shadowElevation
        rotationZ = source.rotationZ
        cameraDistance = source.cameraDistance
        transformOrigin = source.transformOrigin
    }

    /**
     * Floats compare with ==, so NaN never equals itself and -0f equals 0f.
     */
    fun sameAs(other: GraphicsLayerState): Boolean =
        scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                alpha == other.alpha &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                rotationZ == other.rotationZ &&
                cameraDistance == other.cameraDistance &&
                transformOrigin == other.transformOrigin

    fun readFrom(scope: GraphicsLayerScope) {
        scaleX = scope.scaleX
        scaleY = scope.scaleY
        alpha = scope.alpha
        translationX = scope.translationX
        translationY = scope.translationY
        shadowElevation = scope.shadowElevation
        rotationZ = scope.rotationZ
        cameraDistance = scope.cameraDistance
        transformOrigin = scope.transformOrigin
    }
}
