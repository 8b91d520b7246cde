/*
 * Opens a deep link built from id, passing destination as the chargerId parameter. This runs in a
 * coroutine on the fragment's lifecycle scope, which is cancelled if that lifecycle ends first.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

fun launchNavigation(fragment: Fragment, destination: String, id: Int) {
    launchNavigationCoroutine(fragment, destination, id)
}

private fun launchNavigationCoroutine(fragment: Fragment, destination: String, id: Int) {
    fragment.lifecycleScope.launch {
        val context = fragment.requireContext()
        val request = context.buildDeepLink(id, NamedParam("chargerId", destination))
        fragment.findNavController().navigate(request)
    }
}
