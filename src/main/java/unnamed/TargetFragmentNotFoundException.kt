package unnamed

import androidx.fragment.app.Fragment

/**
 * Reports an attempt to get the target fragment from the given [Fragment].
 */
class TargetFragmentNotFoundException(fragment: Fragment) : FragmentError(fragment, "Attempting to get target fragment from fragment $fragment")
