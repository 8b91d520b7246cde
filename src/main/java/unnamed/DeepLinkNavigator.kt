/*
 * Turns startup-check events into deep-link navigation for one NavController. bindTo registers a
 * lifecycle observer. On create it stores the controller, starts collecting
 * startupChecks.eventState in the owner's lifecycle scope and then calls runStartupChecks. On
 * destroy it clears the Config and drops the controller. Each collected event maps to exactly one
 * deep link.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.lansanor.android.emsp.R

/**
 * Navigates to the deep links requested by the startup checks.
 */
class DeepLinkNavigator(
    private val startupChecks: CardStateSource,
    private val subscriptionTermsAndConditionValidator: Config
) : WrapperState {
    /**
     * Set only between onCreate and onDestroy, and null outside that window.
     */
    private var navController: NavController? = null

    /**
     * Attaches a lifecycle observer that starts the navigation handling on create and stops it on destroy.
     */
    override fun bindTo(
        navController: NavController,
        lifecycleOwner: LifecycleOwner
    ) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // The controller must be stored before handleNavigation, which does nothing while
                // navController is null.
                this@DeepLinkNavigator.navController = navController
                handleNavigation(lifecycleOwner.lifecycleScope)
                runStartupChecks()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                this@DeepLinkNavigator.subscriptionTermsAndConditionValidator.clear()
                this@DeepLinkNavigator.navController = null
                super.onDestroy(owner)
            }
        })
    }

    private fun handleNavigation(scope: LifecycleCoroutineScope) {
        navController
            ?.let {
                // The controller captured here is the one present at onCreate, and every event
                // collected in this scope navigates with it.
                scope.collectFlow(startupChecks.eventState) { navDirections: FirmwareUpdateEvent -> navigateForDirections(it, navDirections) }
            }
    }

    private fun navigateForDirections(gl: NavController, navDirections: FirmwareUpdateEvent) {
        when (navDirections) {
            // Legal consent and subscription events use a plain deep link, while both firmware
            // events build one from R.string.deeplink_cah_home_firmware plus the event's args.
            FirmwareUpdateEvent.LegalConsentEvent ->
                gl.navigate(gl.context.buildDeepLink(R.string.deeplink_common_legal_consent))
            is FirmwareUpdateEvent.StationFirmwareEvent ->
                gl.navigate(build(gl.context, R.string.deeplink_cah_home_firmware, navDirections.args))
            is FirmwareUpdateEvent.FailedFirmwareEvent ->
                gl.navigate(build(gl.context, R.string.deeplink_cah_home_firmware, navDirections.args))
            FirmwareUpdateEvent.SubscriptionRequiredEvent ->
                gl.navigate(gl.context.buildDeepLink(R.string.deeplink_common_subscription_terms_consent))
        }
    }

    /**
     * Triggers the startup checks.
     */
    private fun runStartupChecks() {
        startupChecks.refresh()
        startupChecks.cancel()
    }
}
