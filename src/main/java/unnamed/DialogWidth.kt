package unnamed

import androidx.fragment.app.Fragment

/**
 * 95% of display width, truncated: 1080 pixels gives 1026.
 */
public fun Fragment.standardWidth(): Int = (resources.displayMetrics.widthPixels * 0.95).toInt()
