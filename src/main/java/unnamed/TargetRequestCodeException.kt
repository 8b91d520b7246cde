package unnamed

import androidx.fragment.app.Fragment

/**
 * Error of an attempt to get target request code from fragment
 *
 * @param fragment that is under error
 */
class TargetRequestCodeException(fragment: Fragment) : FragmentError(
    fragment,
    "Attempting to get target request code from fragment $fragment"
)
