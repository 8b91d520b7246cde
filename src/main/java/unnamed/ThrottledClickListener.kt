package unnamed

import android.view.View

/**
 * The name the route search list calls [clickDebounced] by: a quick double tap runs [onClick] once.
 */
fun View.setThrottledClickListener(onClick: (View) -> Unit) = clickDebounced(onClick)
