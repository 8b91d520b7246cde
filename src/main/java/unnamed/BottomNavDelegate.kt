/*
 * Declares a contract for bottom navigation: wiring a BottomNavigationView to a NavHostFragment
 * under a lifecycle owner, and exposing enabled, visible and selected-item state.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

interface BottomNavDelegate {
    val isEnabled: Boolean

    val selectedItemId: Int

    val isVisible: Boolean

    /** Setup the bottom navigation bar */
    fun setupBottomNav(
        navHostFragment: NavHostFragment,
        bottomNavView: BottomNavigationView,
        lifecycleOwner: LifecycleOwner,
    )

    fun runWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        block: () -> Unit,
    )
}
