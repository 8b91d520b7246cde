package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import org.json.JSONArray
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The billing info the subscription wizard saves: created with the first booking, updated with the next. */
@RunWith(AndroidJUnit4::class)
class SubscriptionBillingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun nextBookingUpdatesTheSavedBillingInfo() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            val first = book(scenario, previous = null)
            assertNotNull(backend.server.received.toString(), first)
            // The first subscription ends at the backend; the user books again in the same session.
            backend.server.edit("subscriptions", first!!, "status" to "cancelled")
            val second = book(scenario, previous = first)
            val received = backend.server.received.toString()
            assertNotNull(received, second)
            assertTrue(received, "PUT /customer/v1/subscriber/billinginfo" in backend.server.received)
        }
    }

    /** Books "Basic" through the wizard's five steps; returns the id of the new active subscription, or null. */
    private fun book(scenario: ActivityScenario<MainActivity>, previous: String?): String? {
        val followup = bundleOf("tariffDownloadStrategy" to TariffsDownloadStrategy.FollowupStrategy("subscription-1"))
        scenario.navigate { navigate(R.id.actionToTariffSelection, followup) }
        scenario.waitForDestination { it == R.id.tariffSelectionFragment }
        scenario.waitForTexts { "Basic" in it }
        scenario.onActivity { tariffCard(it.window.decorView, "Basic")!!.performClick() }
        scenario.waitForDestination { it == R.id.subscriptionFlowFragment }
        for (step in 1..4) {
            if (step == 4) scenario.waitForPaymentOptions()
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            scenario.waitForStep(step)
        }
        scenario.onActivity {
            it.findViewById<CheckBox>(R.id.acceptTermsCheckbox).isChecked = true
            it.findViewById<View>(R.id.continueButton).performClick()
        }
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            val subscriptions = JSONArray(get("customer/v1/subscriptions"))
            val booked = (0 until subscriptions.length()).map { subscriptions.getJSONObject(it) }
                .firstOrNull { it.getString("tariff_id") == "tariff-basic" && it.getString("status") == "active" && it.getString("id") != previous }
            if (booked != null) return booked.getString("id")
        }
        return null
    }

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
