/*
 * Holds the styleable arrays and attribute indices of three custom views, not only LoadingView. A
 * view passes an array to obtainStyledAttributes, then reads each attribute from the TypedArray by
 * its index.
 */
package unnamed

/**
 * The XML attributes of LoadingView.
 */
object LoadingViewAttrs {
    /**
     * These are val rather than const, because an IntArray is no compile-time constant.
     */
    val LoadingView: IntArray = R.styleable.LoadingView
    val LoadingView_message = R.styleable.LoadingView_message
    /**
     * Each index below is a position within the array of the same prefix.
     */
    val CameraReticleView: IntArray = R.styleable.CameraReticleView
    val CameraReticleView_overlayColor = R.styleable.CameraReticleView_overlayColor
    val CameraReticleView_backgroundColor = R.styleable.CameraReticleView_backgroundColor
    val CameraReticleView_boxStrokeWidth = R.styleable.CameraReticleView_boxStrokeWidth
    val CameraReticleView_boxDefaultColor = R.styleable.CameraReticleView_boxDefaultColor
    val CameraReticleView_boxSuccessColor = R.styleable.CameraReticleView_boxSuccessColor
    val CameraReticleView_boxErrorColor = R.styleable.CameraReticleView_boxErrorColor
    val ElliInlineNotificationView: IntArray = R.styleable.ElliInlineNotificationView
    val ElliInlineNotificationView_severity = R.styleable.ElliInlineNotificationView_severity
}
