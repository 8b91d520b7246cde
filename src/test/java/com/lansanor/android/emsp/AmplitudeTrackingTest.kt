/*
 * Checks that, once tracking is allowed at the privacy consent, the onboarding's skip event
 * reaches the Amplitude client. The test takes the client from the default transition spec in a
 * static registry and waits until that client belongs to this launch's application. It then
 * attaches an enrichment plugin that records each event's type. The order matters: the plugin goes
 * in before the consent clicks, and the skip click comes only after opt-out is off, so the
 * recorded list shows the event passing through while tracking is allowed.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.ConfigClient
import unnamed.DefaultTransitionSpec
import unnamed.TransitionSpecKey
import unnamed.TransitionSpecRegistry
import unnamed.TransitionType
import java.util.concurrent.CopyOnWriteArrayList

/** With tracking allowed at the privacy consent, the welcome's "skip" event reaches the Amplitude client. */
@RunWith(AndroidJUnit4::class)
class AmplitudeTrackingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun allowedEventReachesTheAmplitudeClient() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // The cast fails the test at once if the default key holds some other spec type.
            val tracker = TransitionSpecRegistry.transitionSpecs.getValue(TransitionSpecKey(TransitionType.Default)) as DefaultTransitionSpec
            var client: ConfigClient? = null
            // the client this start made (the tracker outlives the app of an earlier test)
            scenario.waitForTexts("this start's Amplitude client") {
                // A client bound to another context fails the comparison, so the wait keeps going
                // until this launch's client is set.
                client = (tracker.client as? ConfigClient)?.takeIf {
                    (it.configuration as com.amplitude.android.Configuration).context == ApplicationProvider.getApplicationContext()
                }
                client != null
            }
            // A copy-on-write list, because the client may call the plugin from its own threads
            // while the test reads the list.
            val tracked = CopyOnWriteArrayList<String>()
            // An enrichment plugin sees each event on its way through the client; this one returns
            // the event unchanged and only records its type.
            client!!.add(object : Plugin {
                override val type = Plugin.Type.Enrichment
                // The client assigns this when the plugin is added.
                override lateinit var amplitude: Amplitude
                override fun execute(event: BaseEvent): BaseEvent = event.also { tracked += it.eventType }
            })
            // Accepting the privacy consent allows tracking and moves on to onboarding.
            scenario.onActivity { it.findViewById<View>(R.id.acceptButton).performClick() }
            scenario.waitForDestination { it == R.id.onboardingFragment }
            // Waits for the consent to switch opt-out off before the skip click, so the event
            // comes while tracking is allowed.
            scenario.waitForTexts("tracking allowed (Amplitude opt-out off)") { !client!!.configuration.optOut }
            // This button fires the "Welcome Screen Skipped" event that the assertions below wait
            // for.
            scenario.onActivity { it.findViewById<View>(R.id.loginButton).performClick() }
            scenario.waitForTexts("the tracked event Welcome Screen Skipped") { "Welcome Screen Skipped" in tracked }
            assertTrue(tracked.toString(), "Welcome Screen Skipped" in tracked)
        }
    }
}
