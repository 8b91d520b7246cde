/*
 * Signals an attempt to set retain instance on the given fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

internal class FragmentRetainInstanceException(
    fragment: Fragment
) : FragmentException(fragment, "Attempting to set retain instance for fragment $fragment")
