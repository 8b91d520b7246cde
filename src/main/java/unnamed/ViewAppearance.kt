package unnamed

import android.view.View

/** Alpha of a view that looks disabled but still takes input. */
private const val DISABLED_APPEARANCE_ALPHA = 0.5f

/**
 * Gives the view its normal, enabled look; only the look changes, [View.isEnabled] is kept.
 */
fun View.isEnabledAppearance() {
    alpha = 1f
}

/**
 * Gives the view a faded, disabled look; only the look changes, [View.isEnabled] is kept.
 */
fun View.isDisabledAppearance() {
    alpha = DISABLED_APPEARANCE_ALPHA
}
