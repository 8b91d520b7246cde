/*
 * Drives MainActivity through the solar forecast charging settings of charger-1 and checks each
 * outcome both on the screen and at the backend that BackendRule serves. Each test signs in,
 * navigates to pv_settings with the generated directions, clicks views found on the activity or on
 * the open confirm dialog, and polls with waitForTexts until the views or the backend JSON match.
 * The pvForecastCharging and pvThreshold helpers read the station over HTTP through get, so the
 * asserts see what was saved rather than what the screen shows. oneCharger changes backend data
 * and so runs before the activity launches.
 */
package com.lansanor.android.emsp

import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import com.google.android.material.slider.Slider
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding.PvOnboardingDirections
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/** Solar forecast charging settings of the backend stand-in's charger with solar panels (charger-1). */
@RunWith(AndroidJUnit4::class)
class PvChargingSettingsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun switchingSolarForecastChargingOnSavesItAtTheCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
            scenario.waitForDestination { it == R.id.pv_settings }
            val texts = scenario.waitForTexts { "Solar panels" in it }
            assertTrue(texts.toString(), "Charge with the solar forecast" in texts)
            // The feature starts off at the backend, so the later true can only come from the
            // switch click.
            assertFalse(pvForecastCharging())

            scenario.onActivity { it.findViewById<CompoundButton>(R.id.solarChargingEnabledSwitch).performClick() }
            scenario.waitForTexts("solar forecast charging on at the charger") { pvForecastCharging() }
            // startsWith matches the recorded "METHOD /path" entry whatever follows the path.
            assertTrue(backend.server.received.any { it.startsWith("PUT /chargeathome/v1/stations/charger-1/device-configuration/pv-forecast-charging") })
            assertTrue(pvForecastCharging())
        }
    }

    @Test
    fun thresholdSliderStartsAtTheStoredValue() {
        // Runs before launch so the app's first load already sees charger-2 unclaimed.
        oneCharger()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.tap(R.id.chargerInfoButton)
            scenario.waitForDestination { it == R.id.pvThresholdFragment }
            var value = 0f
            // The slider can be missing or still unset while the screen loads, which reads as 0f;
            // each poll stores the current value, so the assert below sees the last one read, e.g.
            // 0f at first, then 1400f once the stored threshold arrives.
            scenario.waitForTexts("the slider at 1400") { scenario.onActivity { value = it.findViewById<Slider>(R.id.slider)?.value ?: 0f }; value == 1400f }
            assertEquals(1400f, value)
            // The labels show their amounts in kilowatts (price_format, which the threshold fills with kW).
            scenario.onActivity { a ->
                val labels = listOf(R.id.pvThresholdTextView, R.id.minThresholdTextView, R.id.maxThresholdTextView)
                    .map { a.findViewById<TextView>(it).text.toString() }
                // Accepts amounts such as "1.4 kW" or "5 kW"; any other unit or a missing space
                // fails.
                assertTrue(labels.toString(), labels.all { Regex("""\d+(\.\d+)? kW""").matches(it) })
            }
            // Saved unmoved, the slider keeps the stored threshold.
            scenario.tap(R.id.saveThresholdButton)
            val put = "PUT /chargeathome/v1/stations/charger-1/device-configuration/pv-threshold"
            scenario.waitForTexts("the threshold saved") { backend.server.received.any { it.startsWith(put) } }
            // Read back from the backend: saving an untouched slider must store 1400 again.
            assertEquals(1400, pvThreshold())
        }
    }

    @Test
    fun switchFollowsTheChargerAfterThreeTaps() {
        // The backend starts with the feature on and a threshold of 1400, so the screen opens with
        // the switch checked.
        oneCharger(solarChargingOn = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.waitForTexts("the solar charging switch on with the night mode entry") {
                // Each poll re-reads the switch and the night mode view; all three conditions must
                // hold at once.
                switch(scenario).isShown && switch(scenario).isChecked && nightModeShown(scenario)
            }
            // Switching off asks first: solar charging stays on until the user confirms.
            scenario.tap(R.id.solarChargingEnabledSwitch)
            scenario.waitForDestination { it == R.id.disableSolarChargingConfirmDialog }
            // The dialog is open, but the backend still reports the feature on, so nothing was
            // sent before the confirmation.
            assertTrue(pvForecastCharging())
            scenario.tapInDialog(R.id.turnOffButton)
            // The night mode entry shows while the charger's state, as the screen last read it, has solar charging on.
            scenario.waitForTexts("solar charging off without the night mode entry") { !pvForecastCharging() && !switch(scenario).isChecked && !nightModeShown(scenario) }
            scenario.tap(R.id.solarChargingEnabledSwitch)
            scenario.waitForTexts("solar charging on with the night mode entry") { pvForecastCharging() && switch(scenario).isChecked && nightModeShown(scenario) }
            // The third tap is answered with "keep it on": the switch stays on, as the charger does.
            scenario.tap(R.id.solarChargingEnabledSwitch)
            // The third tap opens the same confirm dialog; keepOnButton answers it without
            // switching off.
            scenario.tapInDialog(R.id.keepOnButton)
            scenario.waitForDestination { it == R.id.pv_settings }
            scenario.waitForTexts("the solar charging switch") { switch(scenario).isShown }
            assertTrue(pvForecastCharging())
            assertTrue(switch(scenario).isChecked)
        }
    }

    /** Solar forecast charging is offered to a user with one charger only: charger-2 is unclaimed first. */
    private fun oneCharger(solarChargingOn: Boolean = false) {
        (URL(backend.server.baseUrl + "chargeathome/v1/stations/charger-2/unclaim").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer stub-test")
            // Reading responseCode sends the request; any non-2xx answer fails the test before the
            // activity starts.
            assertTrue(responseCode in 200..299)
        }
        // Only with solarChargingOn: is_enabled true and pv_threshold 1400 are written into
        // charger-1's station_features.
        if (solarChargingOn) backend.server.edit("home_stations", "charger-1", "station_features" to
            mapOf("pv_forecast_charging" to mapOf("is_enabled" to true, "pv_threshold" to 1400)))
    }

    private fun ActivityScenario<MainActivity>.openSettings() {
        signIn()
        navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
        waitForDestination { it == R.id.pv_settings }
    }

    private fun nightModeShown(scenario: ActivityScenario<MainActivity>): Boolean {
        var shown = false
        // onActivity runs the block on the main thread before it returns, so the local variable
        // carries the result out.
        scenario.onActivity { shown = it.findViewById<View>(R.id.nightModeTextView).isShown }
        return shown
    }

    private fun switch(scenario: ActivityScenario<MainActivity>): CompoundButton {
        var view: CompoundButton? = null
        scenario.onActivity { view = it.findViewById(R.id.solarChargingEnabledSwitch) }
        // Throws a NullPointerException if the current screen has no such switch.
        return view!!
    }

    /** Taps the view [id] of the screen once a user can (shown and enabled). */
    private fun ActivityScenario<MainActivity>.tap(id: Int) {
        var view: View? = null
        // view?.isShown keeps polling while the view does not exist yet; the click waits until it
        // is both shown and enabled.
        waitForTexts("the view ${idName(id)} shown and enabled") { onActivity { view = it.findViewById(id) }; view?.isShown == true && view!!.isEnabled }
        onActivity { view!!.performClick() }
    }

    private fun ActivityScenario<MainActivity>.tapInDialog(id: Int) {
        waitForDestination { it == R.id.disableSolarChargingConfirmDialog }
        var view: View? = null
        waitForTexts("the view ${idName(id)} on the dialog") {
            onActivity { a ->
                val host = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The dialog is taken to be the nav host's last child fragment; as? gives null
                // while another fragment is on top, so the poll retries.
                view = (host.childFragmentManager.fragments.last() as? DialogFragment)?.dialog?.findViewById(id)
            }
            view?.isShown == true
        }
        onActivity { view!!.performClick() }
    }

    private fun ActivityScenario<MainActivity>.idName(id: Int): String {
        var name = ""
        onActivity { name = it.resources.getResourceEntryName(id) }
        // Used only to label waits in their failure messages.
        return name
    }

    /**
     * Parses the whole station on each call; a missing station_features or pv_forecast_charging
     * object throws JSONException.
     */
    private fun pvThreshold(): Int =
        JSONObject(get("chargeathome/v1/stations/charger-1")).getJSONObject("station_features")
            .getJSONObject("pv_forecast_charging").getInt("pv_threshold")

    private fun pvForecastCharging(): Boolean =
        JSONObject(get("chargeathome/v1/stations/charger-1")).getJSONObject("station_features")
            .getJSONObject("pv_forecast_charging").getBoolean("is_enabled")

    /**
     * No method is set, so this is a GET with the bearer header; HttpURLConnection's inputStream
     * throws on an error status, which fails the test.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
