package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * The easing of the app's reveal and search-bar animations: starts quickly and slows down
 * towards the end.
 */
typealias SmoothInterpolator = FastOutSlowInInterpolator
