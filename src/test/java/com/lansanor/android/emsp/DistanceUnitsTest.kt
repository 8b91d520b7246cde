/*
 * Opens the settings screen through a navigation action, picks "Miles" in the distance units
 * dialog, and checks both the settings row and the value of the TextFlowProvider held in Koin's
 * global context. The dialog's views belong to its own window, so the test reaches them through
 * the DialogFragment in the nav host's child fragment manager and not through the activity's
 * views. idle() runs after each navigation so that the settings screen and the dialog list have
 * their rows before they are read.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.TextFlowProvider

/** The settings screen's distance units: the unit chosen in its dialog is shown and stored. */
@RunWith(AndroidJUnit4::class)
class DistanceUnitsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun chosenDistanceUnitsAreAppliedAndStored() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            openSettings(scenario)
            scenario.onActivity { it.findViewById<View>(R.id.distanceUnits).performClick() }
            scenario.waitForDestination { it == R.id.distanceUnitsDialogFragment }
            // Lets queued main-looper work run so the dialog's list has child rows before
            // childCount is read.
            idle()
            scenario.onActivity {
                val dialog = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
                    .childFragmentManager.fragments.last() as DialogFragment
                val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.distanceUnitsList)
                // single() fails the test if no row, or more than one row, shows exactly "Miles".
                val miles = (0 until list.childCount).map { i -> list.getChildAt(i) }.single { row -> texts(row) == listOf("Miles") }
                miles.performClick()
                dialog.requireDialog().findViewById<View>(R.id.applyButton).performClick()
            }
            scenario.waitForDestination { it == R.id.settingsFragment }
            scenario.waitForTexts { "Miles" in it }
            scenario.onActivity {
                val shown = it.findViewById<View>(R.id.distanceUnits).findViewById<TextView>(R.id.content)
                assertEquals("Miles", shown.text.toString())
            }
            assertEquals("Miles", GlobalContext.get().get<TextFlowProvider>().getTextFlow().value)
        }
    }

    private fun openSettings(scenario: ActivityScenario<MainActivity>) {
        scenario.navigate { navigate(R.id.actionToSettings) }
        scenario.waitForDestination { it == R.id.settingsFragment }
        idle()
    }

    /**
     * Each of the 10 rounds sleeps 20 ms and then runs everything queued on Robolectric's main
     * looper, about 200 ms in all, which gives work posted from other threads time to reach the
     * looper.
     */
    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
}
