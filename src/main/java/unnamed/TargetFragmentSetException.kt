/*
 * Reports an attempt to set a target fragment, naming the fragment, its target and the request
 * code in the message.
 */
package unnamed

import androidx.fragment.app.Fragment

internal class TargetFragmentSetException(
    fragment: Fragment,
    private val targetFragment: Fragment,
    private val requestCode: Int,
) : FragmentError(
        fragment = fragment,
        message = "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment",
    )
