/*
 * Exception reporting an attempt to get a fragment's retain-instance state.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentRetainInstanceException2(fragment: Fragment) :
    FragmentException(fragment, "Attempting to get retain instance for fragment $fragment")
