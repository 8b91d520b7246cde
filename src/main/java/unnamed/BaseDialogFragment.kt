package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: a DialogFragment whose content view is inflated from [layoutId].
 */
open class BaseDialogFragment(@LayoutRes layoutId: Int = 0) : DialogFragment(layoutId)
