package com.lansanor.android.emsp

import android.widget.CompoundButton
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding.PvOnboardingDirections
import org.json.JSONObject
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

    private fun pvForecastCharging(): Boolean =
        JSONObject(get("chargeathome/v1/stations/charger-1")).getJSONObject("station_features")
            .getJSONObject("pv_forecast_charging").getBoolean("is_enabled")

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
