package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

/**
 * Navigates with [directions] from this fragment, ignoring an action the current destination does
 * not have (for example after a double tap already left the screen).
 */
fun Fragment.navigateSafe(directions: NavDirections) {
    findNavController().navigateTo(directions, false)
}

/**
 * Navigates with [directions]; with [singleTop] the destination is not stacked again on top of
 * itself. An action the current destination does not have is ignored.
 */
fun NavController.navigateTo(directions: NavDirections, singleTop: Boolean) {
    val action = currentDestination?.getAction(directions.actionId) ?: graph.getAction(directions.actionId)
    if (action == null) {
        Logger.error(this, "No navigation action ${directions.actionId} from $currentDestination", Throwable())
        return
    }
    navigate(directions, NavOptions.Builder().setLaunchSingleTop(singleTop).build())
}

/** [navigateSafe] under the name the remote charge screen calls it by. */
fun Fragment.safeNavigate(directions: NavDirections) = navigateSafe(directions)

/**
 * Navigates with [directions] and takes the current destination off the back stack
 * ([inclusive]: the destination itself too).
 */
fun NavController.navigateAndPop(directions: NavDirections, inclusive: Boolean) {
    val current = currentDestination?.id ?: return navigate(directions)
    navigate(directions, NavOptions.Builder().setPopUpTo(current, inclusive).build())
}
