package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Plug & Charge on the active subscription screen, opened through the app's global action as the subscription screens do. */
@RunWith(AndroidJUnit4::class)
class PlugAndChargeTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun activeSubscriptionShowsPlugAndChargeAndChecksTheCarsVin() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToActiveSubscription) }
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            // The subscription's plug & charge is DISABLED, and the user's car's VIN is not in the
            // certificate pool (backend-data.json): the screen says so and locks the section.
            val lookup = "GET /plugandcharge/v1/provisioningcertificates/WSTUB000000000001"
            var locked = View.GONE
            val done = { texts: List<String> ->
                scenario.onActivity { locked = it.findViewById<View>(R.id.lockedInfoText).visibility }
                "Plug & Charge deactivated" in texts && locked == View.VISIBLE && lookup in backend.server.received
            }
            val texts = scenario.waitForTexts(done = done)
            assertTrue(texts.toString(), "Plug & Charge deactivated" in texts)
            assertEquals(View.VISIBLE, locked)
            assertTrue(backend.server.received.toString(), lookup in backend.server.received)
        }
    }

    @Test
    fun switchTurnsPlugAndChargeOffAndOnAgainAfterItsConfirmation() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Switched on, for a car whose VIN is in the certificate pool (so it may be switched on again).
            backend.server.edit("subscriptions", "subscription-1",
                "plug_and_charge" to mapOf("state" to "ENABLED", "emaid" to "DE-STB-C00000001-X", "pcid" to "PCID-STUB-0001"))
            backend.server.edit("cars", "car-1", "vehicle_identification_number" to "PCID-STUB-0001")
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToActiveSubscription) }
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            tapSwitchWhen(scenario, checked = true)
            backend.waitForRequest("POST /customer/v1/subscriptions/subscription-1/disableplugandcharge")
            tapSwitchWhen(scenario, checked = false)
            confirmEnabling(scenario)
        }
    }

    @Test
    fun footerForEnablingOpensTheConfirmationThatEnables() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Switched off, for a car whose VIN is in the certificate pool: the footer offers to switch it on.
            backend.server.edit("cars", "car-1", "vehicle_identification_number" to "PCID-STUB-0001")
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToActiveSubscription) }
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            var shown = false
            scenario.waitForTexts("the plug & charge footer") { scenario.onActivity { shown = it.findViewById<View>(R.id.plugAndChargeFooterView).isShown }; shown }
            scenario.onActivity { it.findViewById<View>(R.id.plugAndChargeFooterView).performClick() }
            confirmEnabling(scenario)
        }
    }

    /** Confirms the enabling dialog once it is open, and waits for the enabling to reach the backend. */
    private fun confirmEnabling(scenario: ActivityScenario<MainActivity>) {
        scenario.waitForDestination { it == R.id.enablePlugAndChargeDialog }
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        scenario.onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            val dialog = host.childFragmentManager.fragments.last() as DialogFragment
            dialog.requireDialog().findViewById<View>(R.id.positiveButton).performClick()
        }
        backend.waitForRequest("POST /customer/v1/subscriptions/subscription-1/enableplugandcharge")
    }

    /** Taps the Plug & Charge switch once a user can, showing [checked]. */
    private fun tapSwitchWhen(scenario: ActivityScenario<MainActivity>, checked: Boolean) {
        var ready = false
        scenario.waitForTexts("the plug & charge switch enabled, checked=$checked") {
            scenario.onActivity { ready = it.findViewById<CompoundButton>(R.id.plugAndChargeHeaderView).run { isShown && isEnabled && isChecked == checked } }
            ready
        }
        scenario.onActivity { it.findViewById<View>(R.id.plugAndChargeHeaderView).performClick() }
    }
}
