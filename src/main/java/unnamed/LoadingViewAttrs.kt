package unnamed

/**
 * The XML attributes of LoadingView.
 */
object LoadingViewAttrs {
    val LoadingView: IntArray = R.styleable.LoadingView
    val LoadingView_message = R.styleable.LoadingView_message
}
