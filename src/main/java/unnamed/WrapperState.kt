package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

/**
 * Runs the post-login start-up checks while [lifecycleOwner] lives and navigates [navController]
 * to the deep links they ask for (see DeepLinkNavigator).
 */
interface WrapperState {
    fun bindTo(navController: NavController, lifecycleOwner: LifecycleOwner)
}
