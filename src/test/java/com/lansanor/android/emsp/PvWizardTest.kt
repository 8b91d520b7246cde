package com.lansanor.android.emsp

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding.PvOnboardingDirections
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/**
 * The solar (PV) set-up wizard of charger-1, opened from its solar charging settings while its
 * location has no solar panels (the stand-in's panels moved elsewhere): the location step shows the
 * charger's address, going on skips the access-mode step of a charger that needs cards anyway, and
 * panels of 4.3 kWp facing East (azimuth -90) are saved at the stand-in.
 */
@RunWith(AndroidJUnit4::class)
class PvWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun wizardShowsTheChargersAddressAndSavesPanelsFacingEast() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        backend.server.edit("pv_installations", "pv-1", "location_id" to "home-loc-elsewhere")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
            scenario.waitForDestination { it == R.id.pv_settings }
            scenario.waitForTexts { "Set up solar panels" in it }
            scenario.onActivity { it.findViewById<View>(R.id.emptyStateActionButton).performClick() }
            scenario.waitForDestination { it == R.id.pvWizardFragment }

            val location = scenario.waitForTexts { texts -> texts.any { "Example Street 1" in it } }
            assertTrue(location.toString(), location.any { "Example Street 1" in it })
            scenario.tapEnabled("Continue")

            // The panels' power.
            scenario.waitForWindowText(R.string.pv_wizard_capacity_title)
            scenario.waitForTexts { windowNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
            scenario.onActivity {
                windowNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
                    .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("4.3"))
            }
            scenario.tapEnabled("Continue")
            // The direction step: its sheet lists the directions; East is picked.
            scenario.waitForWindowText(R.string.pv_wizard_orientation_select)
            scenario.clickWindowText(R.string.pv_wizard_orientation_select)
            scenario.waitForWindowText(R.string.east_orientation)
            scenario.clickWindowText(R.string.east_orientation)
            scenario.tapEnabled(scenario.textOf(R.string.select))
            scenario.waitForWindowText(R.string.east_orientation)
            scenario.tapEnabled("Continue")
            scenario.waitForWindowText(R.string.panel_angle_title)
            scenario.tapEnabled("Continue")

            val east = { panels().any { it.getInt("azimuth") == -90 } }
            scenario.waitForTexts { east() }
            assertTrue(panels().toString(), east())
        }
    }

    /** The stand-in's solar panels. */
    private fun panels(): List<JSONObject> {
        val connection = URL(backend.server.baseUrl + "chargeathome/v1/pv-installations").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer stub-test")
        val list = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("pv_installations")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /** Waits for the enabled element showing [text] with a click action in any window, and taps it. */
    private fun ActivityScenario<MainActivity>.tapEnabled(text: String) {
        val target = {
            windowNodes().firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Disabled) == null && text in allNodes(node).flatMap { it.shownTexts() }
            }
        }
        waitForTexts { target() != null }
        onActivity { (target() ?: error("No enabled element shows \"$text\"")).tap() }
    }
}
