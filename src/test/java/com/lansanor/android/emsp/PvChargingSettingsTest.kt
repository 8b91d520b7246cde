package com.lansanor.android.emsp

import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import com.google.android.material.slider.Slider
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
            assertFalse(pvForecastCharging())

            scenario.onActivity { it.findViewById<CompoundButton>(R.id.solarChargingEnabledSwitch).performClick() }
            scenario.waitForDestination { _ -> pvForecastCharging() }
            assertTrue(backend.server.received.any { it.startsWith("PUT /chargeathome/v1/stations/charger-1/device-configuration/pv-forecast-charging") })
            assertTrue(pvForecastCharging())
        }
    }

    @Test
    fun thresholdSliderStartsAtTheStoredValue() {
        // Solar forecast charging is offered to a user with one charger only: charger-2 is unclaimed first.
        (URL(backend.server.baseUrl + "chargeathome/v1/stations/charger-2/unclaim").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer stub-test")
            assertTrue(responseCode in 200..299)
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
            scenario.waitForDestination { it == R.id.pv_settings }
            var button: View? = null
            scenario.waitForTexts { scenario.onActivity { button = it.findViewById(R.id.chargerInfoButton) }; button?.isShown == true }
            scenario.onActivity { button!!.performClick() }
            scenario.waitForDestination { it == R.id.pvThresholdFragment }
            var value = 0f
            scenario.waitForTexts { scenario.onActivity { value = it.findViewById<Slider>(R.id.slider)?.value ?: 0f }; value == 1400f }
            assertEquals(1400f, value)
            // The labels show their amounts in the price format.
            scenario.onActivity { a ->
                val labels = listOf(R.id.pvThresholdTextView, R.id.minThresholdTextView, R.id.maxThresholdTextView)
                    .map { a.findViewById<TextView>(it).text.toString() }
                assertTrue(labels.toString(), labels.all { Regex("""\d+(\.\d+)? €""").matches(it) })
            }
        }
    }

    private fun pvForecastCharging(): Boolean =
        JSONObject(get("chargeathome/v1/stations/charger-1")).getJSONObject("station_features")
            .getJSONObject("pv_forecast_charging").getBoolean("is_enabled")

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
