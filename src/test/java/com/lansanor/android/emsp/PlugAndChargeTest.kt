package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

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
            val texts = scenario.waitForTexts(done)
            assertTrue(texts.toString(), "Plug & Charge deactivated" in texts)
            assertEquals(View.VISIBLE, locked)
            assertTrue(backend.server.received.toString(), lookup in backend.server.received)
        }
    }
}
