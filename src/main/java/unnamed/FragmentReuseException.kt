/*
 * Exception whose message names the fragment and the ID it previously held.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentReuseException(fragment: Fragment, private val previousFragmentId: String) : FragmentException(fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
