package com.lansanor.android.emsp

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lansanor.android.emsp.charge_at_home.my_chargers.home2.ChargerDirections
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsFragmentDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/**
 * A home charger's firmware settings (charger-1 of the backend stand-in: firmware 1.4.0 installed,
 * 1.5.0 recommended, automatic updates on), opened from the charger's settings.
 */
@RunWith(AndroidJUnit4::class)
class FirmwareSettingsTest {

    @get:Rule
    val backend = BackendRule()

    /** charger-1 runs 1.4.0, behind the recommended 1.5.0 (the stand-in's data has it up to date, so that no other sign-in opens the update sheet). */
    @Before
    fun outdatedCharger() = backend.server.edit("home_stations", "charger-1", "_firmware" to "1.4.0")

    @Test
    fun autoUpdateOffThenTheRecommendedUpdateIsAccepted() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openFirmwareSettings()
            val texts = scenario.waitForTexts { "1.4.0" in it && "1.5.0" in it }
            assertTrue(texts.toString(), "1.4.0" in texts && "1.5.0" in texts)
            // While updates are automatic, the update can't be started by hand.
            assertEquals(false, scenario.statusButton().isEnabled)

            scenario.onActivity {
                it.findViewById<SwitchMaterial>(R.id.autoUpdateEnabledSwitch).apply { isPressed = true }.performClick()
            }
            // A hidden button is enabled too, before the reloaded state shows it: a user taps it only once shown.
            scenario.waitForTexts("the firmware status button shown and enabled") { scenario.statusButton().run { isShown && isEnabled } }
            assertEquals(false, JSONObject(get("chargeathome/v1/stations/charger-1/device-configuration/auto-update"))
                .getBoolean("auto_update"))

            scenario.onActivity { scenario.statusButton().performClick() }
            scenario.waitForTexts("the backend's update process") { firmware().optJSONObject("latest_update_process") != null }
            val process = firmware().getJSONObject("latest_update_process")
            assertEquals("1.5.0", process.getString("version"))
            assertEquals("in_progress", process.getString("status"))
        }
    }

    @Test
    fun refusedUpdateShowsTheErrorDialog() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openFirmwareSettings()
            scenario.waitForTexts { "1.5.0" in it }
            scenario.onActivity {
                it.findViewById<SwitchMaterial>(R.id.autoUpdateEnabledSwitch).apply { isPressed = true }.performClick()
            }
            scenario.waitForTexts("the firmware status button shown and enabled") { scenario.statusButton().run { isShown && isEnabled } }
            // The charger went offline: the backend refuses the update (409).
            backend.server.edit("home_stations", "charger-1", "connection_state" to "disconnected")
            scenario.onActivity { scenario.statusButton().performClick() }
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
        }
    }

    @Test
    fun updateButtonNamesTheUpdateNotTheAutoUpdateSetting() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openFirmwareSettings()
            // Updates are automatic: the recommended 1.5.0 waits to be installed.
            val pending = scenario.textOf(R.string.pending)
            scenario.waitForTexts("the button's pending label") { "1.5.0" in it && scenario.statusButtonText() == pending }
            assertEquals(pending, scenario.statusButtonText())

            scenario.onActivity {
                it.findViewById<SwitchMaterial>(R.id.autoUpdateEnabledSwitch).apply { isPressed = true }.performClick()
            }
            val updateNow = scenario.textOf(R.string.firmware_update_available_update)
            scenario.waitForTexts("the button's update label") { scenario.statusButtonText() == updateNow }
            assertEquals(updateNow, scenario.statusButtonText())
        }
    }

    /** Signs in: the outdated charger opens the update sheet, which the next screen opened replaces. */
    private fun ActivityScenario<MainActivity>.signInToTheUpdateSheet() {
        signIn()
        waitForDestination { it == R.id.firmwareUpdateAvailableDialog }
    }

    /** Signs in and opens charger-1's firmware settings through its charger settings, as a user does. */
    private fun ActivityScenario<MainActivity>.openFirmwareSettings() {
        signInToTheUpdateSheet()
        navigate { navigate(ChargerDirections.toChargerSettings(ChargerId("charger-1"))) }
        waitForDestination { it == R.id.chargerSettingsFragment }
        navigate { navigate(ChargerSettingsFragmentDirections.actionToFirmwareSettings(ChargerId("charger-1"))) }
        waitForDestination { it == R.id.firmwareSettingsFragment }
    }

    private fun ActivityScenario<MainActivity>.statusButton(): View {
        var button: View? = null
        onActivity { button = it.findViewById<View>(R.id.statusLayout).findViewById(R.id.statusTextView) }
        return button!!
    }

    private fun ActivityScenario<MainActivity>.statusButtonText() = (statusButton() as TextView).text.toString()

    private fun firmware(): JSONObject {
        val stations = JSONObject(get("chargeathome/v1/firmware/updates")).getJSONArray("stations")
        return (0 until stations.length()).map { stations.getJSONObject(it) }.first { it.getString("id") == "charger-1" }
    }

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
