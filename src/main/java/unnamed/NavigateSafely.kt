package unnamed

import androidx.navigation.NavController
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDirections

/**
 * Navigates with [directions] the way NavController.navigateSafely does, ignoring an action that
 * is not reachable. With [shouldPopStack] the current destination (e.g. the dialog that asks) is
 * popped first, so back does not return to it, unless a dialog opens over it.
 */
fun navigateSafely(navController: NavController, directions: NavDirections, shouldPopStack: Boolean = false) {
    // A dialog floats over the current destination, which stays to hear the dialog's answer.
    val target = navController.currentDestination?.getAction(directions.actionId)?.destinationId
    if (shouldPopStack && target != null && navController.graph.findNode(target) !is FloatingWindow) {
        navController.popBackStack()
    }
    navController.navigateSafely(directions, ignoreFailures = true)
}
