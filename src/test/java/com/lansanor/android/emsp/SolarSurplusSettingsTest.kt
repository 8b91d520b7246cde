/*
 * Sets up the backend's charger-1 with PV surplus mode solar_only and its meter ready, and turns
 * on the pv-surplus-charging feature flag. The test then walks from the charger home through its
 * features to the solar surplus settings, where the ready status must show. Choosing the
 * surplus-and-grid option must send a PUT for the pv-surplus-charging device configuration, which
 * the test looks for in the server's received requests.
 */
package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.SettingsStore

/**
 * Solar surplus charging of the backend stand-in's charger-1 (its PV meter ready, surplus only),
 * reached from the smart features of the charger's home screen, with the feature flag on.
 */
@RunWith(AndroidJUnit4::class)
class SolarSurplusSettingsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun surplusAndGridIsSentToTheCharger() {
        // Both features are set: forecast charging off with a threshold of 1400, and surplus
        // charging in solar_only with the meter ready.
        backend.server.edit(
            "home_stations", "charger-1",
            "station_features" to mapOf(
                "pv_forecast_charging" to mapOf("is_enabled" to false, "pv_threshold" to 1400),
                "pv_surplus_charging" to mapOf("mode" to "solar_only", "modbus_state" to "ready"),
            ),
        )
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        // An animator duration scale of 0 makes animations end at once, so taps and text checks
        // don't wait on transitions.
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // Solar surplus charging is behind its feature flag; a tester turns it on in the debug options.
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("pv-surplus-charging", true) }
            // The flag is already on when the charger home is opened.
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            // The charger's name showing means its data has loaded before the features entry is
            // tapped.
            scenario.waitForTexts { "Garage wallbox" in it }
            scenario.clickWindowText(R.string.cah_home_features)
            scenario.waitForDestination { it == R.id.featuresFragment }
            scenario.waitForWindowText(R.string.solar_surplus_charging)
            scenario.clickWindowText(R.string.solar_surplus_charging)
            assertEquals(R.id.solarSurplusSettingsFragment, scenario.waitForDestination { it == R.id.solarSurplusSettingsFragment })
            // The ready status text is read from its resource and must appear once the settings
            // load.
            val ready = scenario.textOf(R.string.solar_surplus_ready_status)
            val texts = scenario.waitForTexts { ready in it }
            assertTrue(texts.toString(), ready in texts)

            scenario.clickOptionOf(R.string.surplusAndGridOptionTitle)
            val put = "PUT /chargeathome/v1/stations/charger-1/device-configuration/pv-surplus-charging"
            // waitForTexts only polls the condition here; the screen texts it passes are ignored.
            // Each received entry is matched by prefix.
            scenario.waitForTexts { backend.server.received.any { it.startsWith(put) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(put) })
        }
    }

    /** Taps the radio button in the row of the option titled with the text of [id]. */
    private fun ActivityScenario<MainActivity>.clickOptionOf(id: Int) {
        // Finds the first window node showing the title and goes to its parent row. It then taps
        // the first child of that row that has a click action, taken as the radio button. parent!!
        // throws if the title node has no parent.
        val title = textOf(id)
        onActivity {
            val row = windowNodes().first { title in it.shownTexts() }.parent!!
            row.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.tap()
        }
    }
}
