/*
 * Checks the subscription details screen in three cases: a known subscription's tariff and price,
 * an unknown id's warning with no cancel button, and the selected partner network reached from the
 * details. Each test launches MainActivity, signs in, then calls open, which navigates by the
 * global action with a subscriptionId argument. open also waits until the details destination is
 * current, so the screen is only read once it is there.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The subscription details screen, opened through the app's global action as the subscription screens do. */
@RunWith(AndroidJUnit4::class)
class SubscriptionDetailsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun detailsShowTheSubscribedTariffAndItsConditions() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            open(scenario, "subscription-1")
            // The subscribed tariff's name row and its monthly fee as the price line (backend-data.json).
            val done = { texts: List<String> -> "Plus" in texts && texts.any { it.startsWith("Price: ") && "4.99" in it } }
            val texts = scenario.waitForTexts(done = done)
            // Re-checks the returned texts so that, if done never held, the test fails here with
            // the screen's texts as its message.
            assertTrue(texts.toString(), done(texts))
        }
    }

    @Test
    fun unknownSubscriptionShowsTheWarningAndNoCancelButton() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            open(scenario, "subscription-unknown")
            // Both start at the opposite of the expected visibility, so the assertions fail if the
            // views were never read.
            var warning = View.GONE
            var cancel = View.VISIBLE
            scenario.waitForTexts("the warning without the cancel button") {
                scenario.onActivity { a ->
                    warning = a.findViewById<View>(R.id.warningTextView).visibility
                    cancel = a.findViewById<View>(R.id.cancelSubscriptionButton).visibility
                }
                warning == View.VISIBLE && cancel == View.GONE
            }
            assertEquals(View.VISIBLE, warning)
            assertEquals(View.GONE, cancel)
        }
    }

    @Test
    fun selectedPartnersListTheBackendsPartnerNetwork() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            open(scenario, "subscription-1")
            scenario.navigate { navigate(R.id.openSelectedPartnersList) }
            // Waiting for the partner list destination first keeps the bullet check from matching
            // texts on the details screen.
            scenario.waitForDestination { it == R.id.selectedPartnersNetworkFragment }
            // The one location of backend-data.json in the selected partner network, as a bullet.
            val texts = scenario.waitForTexts { "\u2022 loc-2" in it }
            assertTrue(texts.toString(), "\u2022 loc-2" in texts)
        }
    }

    private fun open(scenario: ActivityScenario<MainActivity>, subscriptionId: String) {
        scenario.navigate { navigate(R.id.actionToSubscriptionDetails, bundleOf("subscriptionId" to subscriptionId)) }
        scenario.waitForDestination { it == R.id.subscriptionDetailsFragment }
    }
}
