package unnamed

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * Sets up this toolbar for use with the given [NavController].
 *
 * @param [configuration] the configuration for your top level destinations.
 */
fun Toolbar.setupWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration(
        navController.graph,
        fallbackOnNavigateUpListener = { false }
    )
) {
    // The default configuration takes the graph's start destination as top level, and its fallback
    // returns false, so an unhandled Up is not consumed.
    NavigationUI.setupWithNavController(this, navController, configuration)
}
