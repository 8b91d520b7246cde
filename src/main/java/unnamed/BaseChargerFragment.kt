package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens: a Fragment whose view is inflated from [layoutId]. Screens that
 * build their view in onCreateView leave the id at 0.
 */
open class BaseChargerFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId)
