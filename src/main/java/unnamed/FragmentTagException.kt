/*
 * Builds a FragmentException whose message names the fragment and the container of a <fragment>
 * tag add.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class FragmentTagException(
    fragment: Fragment,
    private val container: ViewGroup
) : FragmentException(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
