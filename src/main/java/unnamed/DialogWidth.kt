package unnamed

/**
 * 95% of the screen width, truncated: 1080 px gives 1026.
 */
public fun BaseActivity.standardWidth(): Int = (resources.displayMetrics.widthPixels * 0.95).toInt()
