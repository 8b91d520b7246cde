package unnamed

/**
 * Holds a copy of layer values. copyFrom, sameAs and readFrom each cover the same nine fields, so
 * a new field must go into all three.
 */
private class GraphicsLayerState {
    private var scaleX = 1f
    private var scaleY = 1f
    private var alpha = 0f
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationZ = 0f
    private var cameraDistance = 8f
    private var transformOrigin: Long = androidx.compose.ui.graphics.f.b.a()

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
     * Floats compare with ==, so NaN never equals itself and -0f equals 0f. transformOrigin is
     * compared through f.e, not ==.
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
                androidx.compose.ui.graphics.f.e(transformOrigin, other.transformOrigin)

    fun readFrom(scope: androidx.compose.ui.graphics.c) {
        scaleX = scope.F()
        scaleY = scope.Q()
        alpha = scope.O()
        translationX = scope.L()
        translationY = scope.P()
        shadowElevation = scope.u()
        rotationZ = scope.x()
        cameraDistance = scope.B()
        transformOrigin = scope.z0()
    }
}
