/*
 * Builds NavOptions by handing the navOptions builder receiver to the supplied configuring
 * function.
 */
package unnamed

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

fun buildConfig(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions {
    return navOptions { optionsBuilder(this) }
}
