package unnamed

import android.app.Dialog

/**
 * Whether a bottom sheet dialog slides up when it opens ([animated]) or shows at once, where its
 * content is laid out before the sheet is expanded.
 */
fun Dialog.applyBottomSheetUpwardTransition(animated: Boolean) {
    if (!animated) window?.setWindowAnimations(0)
}
