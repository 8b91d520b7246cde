/*
 * Answers the first-start privacy consent with one of its two buttons. The onboarding screen must
 * then open, and its banner must confirm the save without a connection error. PrivacyUseCase must
 * report the same answer for Adjust, Amplitude and Firebase, and Crashlytics collection must
 * follow it. Both tests run answer() and differ only in the button and the expected boolean.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.AnalyticsProvider
import unnamed.PrivacyUseCase

/** The privacy consent at first start: the answer is stored for every tracking tool (Crashlytics collects only when allowed), confirmed, and the start goes on to the welcome pages. */
@RunWith(AndroidJUnit4::class)
class PrivacyOnboardingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun acceptAllowsEveryToolAndGoesOnToWelcome() = answer(R.id.acceptButton, expected = true)

    @Test
    fun declineRefusesEveryToolAndGoesOnToWelcome() = answer(R.id.declineButton, expected = false)

    private fun answer(button: Int, expected: Boolean) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            scenario.onActivity { it.findViewById<View>(button).performClick() }
            assertEquals(R.id.onboardingFragment, scenario.waitForDestination { it == R.id.onboardingFragment })
            // the answer is stored on the device: the confirmation shows, no connection failure
            scenario.onActivity {
                val shown = texts(it.findViewById(R.id.banner))
                assertTrue(shown.toString(), it.getString(R.string.settings_saved) in shown)
                assertFalse(shown.toString(), it.getString(R.string.title_err_generic_message_300s_connection_failed) in shown)
            }
            val tools = arrayOf(AnalyticsProvider.ADJUST, AnalyticsProvider.AMPLITUDE, AnalyticsProvider.FIREBASE)
            // Takes the first emission of the stored choices for the three tools, keyed by
            // provider.
            val stored = runBlocking { GlobalContext.get().get<PrivacyUseCase>().observeProviders(*tools).first() }
            // associateWith builds the expected map; for accept it is {ADJUST=true,
            // AMPLITUDE=true, FIREBASE=true}.
            assertEquals(tools.associateWith { expected }, stored)
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Crashlytics' flag is polled, so it may change after the screen moves on. The second
            // argument reports its current value if the wait runs out.
            waitUntil("Crashlytics collecting: $expected", { crashlytics.isCrashlyticsCollectionEnabled }) { crashlytics.isCrashlyticsCollectionEnabled == expected }
        }
    }
}
