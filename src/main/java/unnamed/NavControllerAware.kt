package unnamed

import androidx.navigation.NavController

/**
 * Implementers override onNavController; setNavController forwards to it by default.
 */
interface NavControllerAware {
    /**
     * Injects the [NavController] into this class.
     */
    fun setNavController(navController: NavController) = onNavController(navController)

    /**
     * Callback with the received [NavController].
     */
    fun onNavController(navController: NavController)
}
