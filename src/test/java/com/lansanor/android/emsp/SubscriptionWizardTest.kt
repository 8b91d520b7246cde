package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The subscription wizard, from the tariff list to a subscription booked at the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SubscriptionWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun wizardBooksTheChosenTariff() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToTariffSelection) }
            scenario.waitForDestination { it == R.id.tariffSelectionFragment }
            scenario.waitForTexts { "Basic" in it }
            scenario.onActivity { tariffCard(it.window.decorView, "Basic")!!.performClick() }
            assertEquals(R.id.subscriptionFlowFragment, scenario.waitForDestination { it == R.id.subscriptionFlowFragment })

            // Steps 1 to 4: each "next" moves the pager on once the step accepts its data.
            for (step in 1..4) {
                scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
                assertEquals(step, scenario.waitForStep(step))
            }
            scenario.onActivity {
                it.findViewById<CheckBox>(R.id.acceptTermsCheckbox).isChecked = true
                it.findViewById<View>(R.id.continueButton).performClick()
            }
            var booked = emptyList<String>()
            val end = System.currentTimeMillis() + 10_000
            while ("tariff-basic" !in booked && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                val subscriptions = JSONArray(get("customer/v1/subscriptions"))
                booked = (0 until subscriptions.length()).map { subscriptions.getJSONObject(it) }
                    .filter { it.getString("status") == "active" }.map { it.getString("tariff_id") }
            }
            assertTrue(booked.toString(), "tariff-basic" in booked)
        }
    }

    /** The clickable card of the tariff named [name] in the tariff carousel. */
    private fun tariffCard(view: View, name: String): View? {
        if (view is TextView && view.text.toString() == name) {
            var parent: View? = view
            while (parent != null && parent.id != R.id.tariff) parent = parent.parent as? View
            return parent
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tariffCard(group.getChildAt(it), name) } }
    }

    /** Lets the wizard work until its pager shows [step] (0-based), or 10 s. */
    private fun ActivityScenario<MainActivity>.waitForStep(step: Int): Int {
        var current = -1
        val end = System.currentTimeMillis() + 10_000
        while (current != step && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            onActivity { current = it.findViewById<ViewPager2>(R.id.viewPager).currentItem }
            Thread.sleep(20)
        }
        return current
    }

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
