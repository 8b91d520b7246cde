package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates with [directions] the way NavController.navigateSafely does, ignoring an action that
 * is not reachable. With [shouldPopStack] the current destination (e.g. the dialog that asks) is
 * popped first, so back does not return to it.
 */
fun navigateSafely(navController: NavController, directions: NavDirections, shouldPopStack: Boolean = false) {
    if (shouldPopStack) {
        navController.popBackStack()
    }
    navController.navigateSafely(directions, ignoreFailures = true)
}
