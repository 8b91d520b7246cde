package com.lansanor.android.emsp

import android.os.Looper
import android.widget.CompoundButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Public charging from the map: the map filter. */
@RunWith(AndroidJUnit4::class)
class PublicChargingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun filterChoiceIsKeptWhenTheSheetOpensAgain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMap()
            scenario.navigate { navigate(R.id.actionToHelpSheet) }
            scenario.waitForDestination { it == R.id.filtersFragment }
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onFilters { it.findViewById<View>(R.id.mapToggleRow).performClick() }
            assertTrue(scenario.waitForFilters { it.findViewById<CompoundButton>(R.id.mapToggleSwitch).isChecked })
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.waitForDestination { it == R.id.mapFragment }

            scenario.navigate { navigate(R.id.actionToHelpSheet) }
            scenario.waitForDestination { it == R.id.filtersFragment }
            assertTrue(scenario.waitForFilters { it.findViewById<CompoundButton>(R.id.mapToggleSwitch).isChecked })
        }
    }
}

/** The app started and the map tab chosen, as a user opens the map. */
private fun ActivityScenario<MainActivity>.openMap() {
    destinationAfterStart()
    onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
    waitForDestination { it == R.id.mapFragment }
}

/** Runs [step] on the view of the filter sheet that is open. */
private fun ActivityScenario<MainActivity>.onFilters(step: (View) -> Unit) = onActivity {
    val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    step((host.childFragmentManager.fragments.last() as DialogFragment).requireView())
}

/** Lets the filter sheet load until [done] holds for its view, or 10 s. */
private fun ActivityScenario<MainActivity>.waitForFilters(done: (View) -> Boolean): Boolean {
    var result = false
    val end = System.currentTimeMillis() + 10_000
    while (!result && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        onFilters { result = done(it) }
        Thread.sleep(20)
    }
    return result
}
