/*
 * Drives MainActivity into the debug options through their deep link and checks the debug list and
 * a feature flag toggled there. Both tests start with openDebugList, which waits for the start
 * destination, navigates by the deep-link string resource and asserts that the debug list is
 * reached. The flag test finds the "Feature flags" row with the recursive row search and opens its
 * screen. It then clicks the switch found by id and reads the FeatureFlags instance from Koin's
 * global context until that agrees with the switch.
 */
package com.lansanor.android.emsp

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.FeatureFlags

/** The debug options of a non-production build: their list, and a feature flag overridden there, which the app then reads. */
@RunWith(AndroidJUnit4::class)
class DebugOptionsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun debugListOpensInANonProductionBuild() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openDebugList()
            val options = listOf("Feature flags", "StringRef Test", "PV Systems", "Icons")
            val texts = scenario.waitForTexts { it.containsAll(options) }
            assertTrue(texts.toString(), texts.containsAll(options))
        }
    }

    @Test
    fun overriddenFeatureFlagIsReadByTheApp() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openDebugList()
            scenario.waitForTexts { "Feature flags" in it }
            scenario.onActivity { row(it.window.decorView, "Feature flags")!!.performClick() }
            assertEquals(R.id.debugFeatureFlagsFragment, scenario.waitForDestination { it == R.id.debugFeatureFlagsFragment })
            scenario.waitForTexts("a flag's switch") { it.isNotEmpty() && switchOf(scenario) != null }
            // These are vars because they are set inside the onActivity lambda and read after it,
            // once the switch has been clicked.
            var key = ""
            var wanted = false
            scenario.onActivity {
                // findViewById returns the first view with this id in the hierarchy, so when
                // several flags are listed only that one switch is toggled.
                val switch = switchOf(scenario)!!
                key = switch.text.toString()
                switch.performClick()
                // isChecked is read after the click, so wanted is the switch's new state whichever
                // way it started: a switch that was off gives true.
                wanted = switch.isChecked
            }
            val flags = GlobalContext.get().get<FeatureFlags>()
            scenario.waitForTexts("the flag $key to read $wanted") { flags.isFeatureEnabled(key) == wanted }
        }
    }

    private fun ActivityScenario<MainActivity>.openDebugList() {
        destinationAfterStart()
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_debug_options))) }
        assertEquals(R.id.debugListFragment, waitForDestination { it == R.id.debugListFragment })
    }

    private fun switchOf(scenario: ActivityScenario<MainActivity>): CompoundButton? {
        var switch: CompoundButton? = null
        scenario.onActivity { switch = it.findViewById(R.id.switchCompat) }
        return switch
    }

    /** The debug list's row that shows [title]. */
    private fun row(view: View, title: String): View? = when {
        // A row matches only when its itemRoot shows exactly one text equal to title, so a row
        // that also shows a second text is passed over.
        view.id == R.id.itemRoot && texts(view) == listOf(title) -> view
        // The search is depth-first over the children in order, and the first match wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), title) }
        else -> null
    }
}
