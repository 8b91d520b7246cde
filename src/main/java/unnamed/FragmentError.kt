/*
 * Abstract base for errors tied to a fragment, which passes the fragment and message on to
 * FragmentException.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentError(fragment: Fragment, message: String) : FragmentException(fragment, message)
