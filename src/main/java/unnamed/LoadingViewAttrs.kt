package unnamed

/**
 * The XML attributes of LoadingView.
 */
object LoadingViewAttrs {
    val LoadingView: IntArray = R.styleable.LoadingView
    val LoadingView_message = R.styleable.LoadingView_message
    val ElliInlineNotificationView: IntArray = R.styleable.ElliInlineNotificationView
    val ElliInlineNotificationView_severity = R.styleable.ElliInlineNotificationView_severity
}
