package com.lansanor.android.emsp.profile.vouchers

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import unnamed.Logger

/**
 * Navigates with [directions]; with [popUpToCurrentDestination] the current destination leaves the
 * back stack. An action not reachable from here is logged instead of thrown, as in
 * unnamed.navigateSafely with ignoreFailures.
 */
fun NavController.navigateSafely(directions: NavDirections, popUpToCurrentDestination: Boolean) {
    val current = currentDestination
    val options = if (popUpToCurrentDestination && current != null) {
        NavOptions.Builder().setPopUpTo(current.id, true).build()
    } else {
        null
    }
    try {
        navigate(directions, options)
    } catch (e: IllegalArgumentException) {
        Logger.warn(this, "Probably trying to navigate to the same destination twice", e)
    }
}
