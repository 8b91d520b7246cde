/*
 * Drives the settings screen of MainActivity. One test reaches it from the signed-in profile's
 * documentsButton. The other navigates there directly, flips the Firebase switch and saves, then
 * reads the stored choice back through the PrivacyUseCase held in the Koin container. Both tests
 * wait for navigation destinations. Before the switch is clicked, the main looper is also drained
 * for a short while.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsProvider
import unnamed.PrivacyUseCase

/** The settings screen: a tracking tool switched there is stored on save, and the screen closes. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun profileRowOpensTheSettings() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.onActivity { it.findViewById<View>(R.id.documentsButton).performClick() }
            assertEquals(R.id.settingsFragment, scenario.waitForDestination { it == R.id.settingsFragment })
        }
    }

    @Test
    fun savedSwitchIsStoredForItsTool() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val start = scenario.destinationAfterStart()
            // Navigating with the host's controller from the start destination means start is
            // where saving should lead back to.
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                host.navController.navigate(R.id.actionToSettings)
            }
            scenario.waitForDestination { it == R.id.settingsFragment }
            // lets the screen read the stored choices before the user switches one
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            var wanted = false
            scenario.onActivity {
                val firebase = it.findViewById<CompoundButton>(R.id.firebaseSwitch)
                firebase.performClick()
                // The checked state is read after the click, so wanted is whatever the switch
                // flipped to, and the test holds whichever default was stored.
                wanted = firebase.isChecked
                it.findViewById<View>(R.id.saveButton).performClick()
            }
            // Saving closes the screen: the next destination must be the one the app started on.
            assertEquals(start, scenario.waitForDestination { it != R.id.settingsFragment })
            val tools = arrayOf(AnalyticsProvider.ADJUST, AnalyticsProvider.AMPLITUDE, AnalyticsProvider.FIREBASE)
            // first() takes the flow's current emission for the three providers; runBlocking waits
            // for it on the test thread.
            val stored = runBlocking { GlobalContext.get().get<PrivacyUseCase>().observeProviders(*tools).first() }
            assertEquals(wanted, stored[AnalyticsProvider.FIREBASE])
        }
    }
}
