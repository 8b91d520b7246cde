/*
 * Wraps NavController navigation with default animations and optional failure tolerance.
 * navigateSafely is the entry point. With no current destination it logs and calls plain navigate.
 * Otherwise navigateWithAnim looks up the action on the current destination and rebuilds its
 * options through popUpToOptions, keeping popUpTo and single-top while resolveAnim swaps any
 * animation left at the library default for the app's one. The deprecated Fragment helpers forward
 * to the controller.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import kotlin.Deprecated

/**
 * Built from an empty builder, so it holds the library's default values and serves as the baseline
 * that resolveAnim compares against.
 */
private val defaultNavOptions: NavOptions = navOptions { }

private val defaultAnimOptions: NavOptions = NavOptions.Builder()
    .setEnterAnim(AnimResIds.enter)
    .setExitAnim(AnimResIds.exit)
    .setPopEnterAnim(AnimResIds.enter)
    .setPopExitAnim(AnimResIds.exit)
    .build()

private fun NavController.navigateWithAnim(directions: NavDirections) {
    navigate(
        directions,
        currentDestination!!.getAction(directions.actionId)
            ?.navOptions
            ?.popUpToOptions()
            ?: defaultAnimOptions
    )
}

private fun NavOptions.popUpToOptions(): NavOptions {
    // These values are read into locals before entering the builder lambda, so the lambda uses
    // this NavOptions' values rather than names the builder itself may expose.
    val popUpToId = popUpToId
    val popUpToInclusive = isPopUpToInclusive()
    return navOptions {
        launchSingleTop = this@popUpToOptions.shouldLaunchSingleTop()
        popUpTo(popUpToId) { inclusive = popUpToInclusive }
        anim {
            enter = resolveAnim(NavOptions::enterAnim)
            exit = resolveAnim(NavOptions::exitAnim)
            popEnter = resolveAnim(NavOptions::popEnterAnim)
            popExit = resolveAnim(NavOptions::popExitAnim)
        }
    }
}

// An animation left at the library default is replaced by the app's default animation.
private inline fun NavOptions.resolveAnim(anim: (NavOptions) -> Int): Int =
    if (anim(this) == anim(defaultNavOptions)) {
        // For example, if an action's enterAnim equals defaultNavOptions.enterAnim, the result is
        // AnimResIds.enter. A custom enterAnim is kept as is.
        defaultAnimOptions
    } else {
        this
    }.let(anim)

fun NavController.navigateSafely(
    directions: NavDirections,
    ignoreFailures: Boolean
) {
    try {
        when (currentDestination) {
            null -> {
                Logger.error(
                    this,
                    "Final Destination: ${directions.actionId}; Current destination for Nav not found! Using default navigate method",
                    null
                )
                navigate(directions)
            }
            else -> navigateWithAnim(directions)
        }
    } catch (e: IllegalArgumentException) {
        // Only IllegalArgumentException is handled. It is rethrown unless the caller asked to
        // ignore failures, in which case it is logged as a warning and swallowed.
        if (!ignoreFailures) throw e

        Logger.warn(this, "Probably trying to navigate to the same destination twice", e)
    }
}

@Deprecated("")
fun Fragment.navigateIfNotCurrent(
    @IdRes fragmentId: Int,
) {
    val navController = findNavController()
    // takeIf yields null when the ids differ or there is no current destination, and that null
    // triggers the navigate. Being already on fragmentId does nothing.
    navController.currentDestination?.takeIf { it.id == fragmentId } ?: navController.navigate(fragmentId)
}

@Deprecated("")
fun Fragment.navigateWithArgs(
    @IdRes fragmentId: Int,
    args: Bundle
) {
    findNavController().navigate(fragmentId, args)
}

@Deprecated("")
fun Fragment.navigateFromFragment(directions: NavDirections) {
    // Always passes true, so navigation IllegalArgumentExceptions are logged rather than thrown.
    findNavController().navigateSafely(directions, true)
}
