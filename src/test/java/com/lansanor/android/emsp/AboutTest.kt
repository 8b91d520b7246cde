/*
 * Drives the app from its first screen through the bottom navigation's profile tab and the
 * profile's about button to the about screen. It then checks that the version text is the version
 * label and the build version, joined by one space. Each click waits for its screen first, because
 * the view it clicks is only there once that destination shows.
 */
package com.lansanor.android.emsp

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.AppConfig

/** The profile tab's About entry opens the about screen, which shows the app's version. */
@RunWith(AndroidJUnit4::class)
class AboutTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aboutShowsTheAppVersion() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // Setting the selected item has the same effect as a tap on the profile tab.
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profileFragment }
            scenario.waitForDestination { it == R.id.profileFragment }
            scenario.onActivity { it.findViewById<View>(R.id.aboutButton).performClick() }
            assertEquals(R.id.aboutFragment, scenario.waitForDestination { it == R.id.aboutFragment })
            // The version comes from the AppConfig that the Koin container gives the app, so the
            // expected text follows the build under test.
            val version = GlobalContext.get().get<AppConfig>().buildInfo.version
            scenario.onActivity {
                assertEquals("${it.getString(R.string.version)} $version", it.findViewById<TextView>(R.id.versionText).text.toString())
            }
        }
    }
}
