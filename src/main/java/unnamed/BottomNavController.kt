/*
 * Shows or hides a BottomNavigationView with a slide animation and links its menu to the
 * NavController of a NavHostFragment. setupBottomNav stores the views and adds a lifecycle
 * observer. On the owner's create, that observer routes item taps to deep-link navigation, keeps
 * the checked item in step with the current destination, and registers fragment callbacks that
 * animate the bar as child fragment views are created. On destroy it removes the listener and
 * callbacks and nulls the stored references, so calls that need the bar then do nothing or return
 * defaults until setup runs again.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.forEach
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.lansanor.android.emsp.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavController(
    private val appContext: Context
) : BottomNavDelegate {

    /**
     * These three references are set by setupBottomNav and nulled in
     * NavHostLifecycleObserver.onDestroy.
     */
    private var navHostFragment: NavHostFragment? = null
    private var bottomNavView: BottomNavigationView? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private var navListener: NavController.OnDestinationChangedListener? = null

    override val isEnabled: Boolean
        get() = bottomNavView?.animateVisibility(false) ?: false
    /**
     * Reads 0 when no bar is bound.
     */
    override val selectedItemId: Int
        get() = bottomNavView?.selectedItemId ?: 0
    override val isVisible: Boolean
        get() = bottomNavView?.animateVisibility(true) ?: false


    /**
     * Binding happens in the observer's onCreate, which the lifecycle delivers even when the owner
     * is already created.
     */
    override fun setupBottomNav(navHost: NavHostFragment, bottomNav: BottomNavigationView, owner: LifecycleOwner) {
        navHostFragment = navHost
        bottomNavView = bottomNav
        lifecycleOwner = owner

        owner.lifecycle.addObserver(NavHostLifecycleObserver(navHost, this, bottomNav))
    }

    /**
     * Runs block once, after the first layout pass of the bar that follows the owner's create; if
     * no bar is bound at create, block never runs.
     */
    override fun runWithLifecycle(owner: LifecycleOwner, block: () -> Unit) {
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before block runs, so block fires once, on the first layout pass.
                bottomNavView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                block()
            }
        }
        // Removing the listener on destroy keeps a block that has not run yet from firing after
        // the owner is gone.
        owner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    bottomNavView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    bottomNavView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
                    super.onDestroy(owner)
                }
            }
        )
    }

    /**
     * A Fragment Callback that will dynamically animate the visibility of the BottomNavigation
     * view as the user navigates between Fragments.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            // No need to juggle visibility in case it's a Dialog Fragment
            if (f is DialogFragment) return
            // The bar is shown only for BottomNavFragment instances and hidden for any other
            // non-dialog fragment.
            bottomNavView?.animateVisibility(f is BottomNavFragment)
        }
    }

    /**
     * Returns true on every path, so callers get false only when no bar is bound.
     */
    private fun BottomNavigationView.animateVisibility(show: Boolean): Boolean {
        val currentVisibility = visibility == View.VISIBLE
        // Skips the transition when the bar is already in the requested state.
        if (currentVisibility == show) return true

        val transition = Slide(Gravity.BOTTOM).apply {
            // Excludes the nav host so that only the bar slides.
            excludeTarget(R.id.navHostFragment, true)
        }
        transition.setDuration(context.resources.getInteger(R.integer.duration_medium).toLong())
        // The transition must begin before the visibility change so that it captures the change;
        // the parent must be a ViewGroup.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, transition)
        // GONE rather than INVISIBLE, so the hidden bar gives up its layout space.
        visibility = if (show) View.VISIBLE else View.GONE
        return true
    }

    /**
     * Safe to call when no listener is registered.
     */
    private fun clearNavListener(navController: NavController) {
        navListener?.let { navController.removeOnDestinationChangedListener(it) }
        navListener = null
    }

    private fun bindNav(bottomNav: BottomNavigationView, navController: NavController) {
        bottomNav.setOnItemSelectedListener { menuItem ->
            val deeplink: String = when (menuItem.itemId) {
                R.id.cah_nav_graph -> appContext.getString(R.string.deeplink_cah_home)
                R.id.mapFragment -> appContext.getString(R.string.deeplink_common_map)
                R.id.profileFragment -> appContext.getString(R.string.deeplink_common_profile)
                else -> error("Menu item in BottomNav not recognised")
            }
            val request = NavDeepLinkRequest.Builder.fromUri(Uri.parse(deeplink)).build()

            // Tapping Profile while on the map pops up to and including mapFragment and saves its
            // stack, then restoreState brings back the profile tab's saved stack. launchSingleTop
            // avoids stacking a second copy.
            navController.navigate(request, navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(R.id.mapFragment) {
                    inclusive = true
                    saveState = true
                }
            })

            return@setOnItemSelectedListener true
        }

        // Clearing first keeps a single listener when bindNav runs again.
        clearNavListener(navController)
        // Syncs the checked item when navigation happens without a tap, such as a back press or a
        // deep link.
        navListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
            bottomNav.syncCheckedItem(controller, destination, arguments)
        }.also {
            navController.addOnDestinationChangedListener(it)
        }
    }

    /**
     * For each menu item, walks the destination and its parent graphs; a destination nested in
     * cah_nav_graph checks the cah_nav_graph item. The break only ends the inner walk.
     */
    private fun BottomNavigationView.syncCheckedItem(navController: NavController, destination: NavDestination, arguments: Bundle?) {
        menu.forEach { menuItem ->
            for (navDest in destination.hierarchy) {
                if (navDest.id == menuItem.itemId) {
                    menuItem.isChecked = true
                    break
                }
            }
        }
    }

    private class NavHostLifecycleObserver(
        private val navHost: NavHostFragment,
        private val controller: BottomNavController,
        private val bottomNav: BottomNavigationView
    ) : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // Passing false registers callbacks only for fragments directly in the nav host's
            // child manager.
            controller.bindNav(bottomNav, navHost.navController)
            navHost.childFragmentManager.registerFragmentLifecycleCallbacks(controller.fragmentCallbacks, false)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            controller.clearNavListener(navHost.navController)
            navHost.childFragmentManager.unregisterFragmentLifecycleCallbacks(controller.fragmentCallbacks)

            // Cleared after the listener and callbacks are removed, because those steps still use
            // navHost.
            controller.navHostFragment = null
            controller.bottomNavView = null
            controller.lifecycleOwner = null
            super.onDestroy(owner)
        }
    }
}
