/*
 * Walks from charger-1's PV settings to its solar panel list, deletes the listed installation
 * through the confirm dialog, and then checks both the backend and the screen. The settings screen
 * is opened first so that the deletion has a screen to return to. The dialog's button is found
 * through the nav host's last child fragment. The result is checked by reading the installations
 * from the backend over HTTP, then by waiting for the return to pv_settings and its banner.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding.PvOnboardingDirections
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.SettingsDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/** Solar (PV) charging settings of the backend stand-in's charger with solar panels (charger-1 at home-loc-1). */
@RunWith(AndroidJUnit4::class)
class PvChargingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun solarPanelsListsTheLocationsPanelsAndDeletesAfterConfirmation() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // The panels are opened from the PV settings, which the deletion returns to.
            scenario.navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
            scenario.waitForDestination { it == R.id.pv_settings }
            scenario.navigate { navigate(SettingsDirections.toPVSolarPanels(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.pvSolarPanelsFragment }
            // pv-1 of 8,200 W peak is shown in kilowatts peak.
            val texts = scenario.waitForTexts { shown -> shown.any { it.startsWith("8.2 ") } }
            assertTrue(texts.toString(), texts.any { it.startsWith("8.2 ") })

            // The list's action button opens the delete confirmation dialog.
            scenario.onActivity { it.findViewById<View>(R.id.actionButton).performClick() }
            scenario.waitForDestination { it == R.id.deletePVInstallationConfirmDialog }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // A hard cast: the destination wait above makes sure the confirmation dialog is
                // the top fragment.
                val dialog = host.childFragmentManager.fragments.last() as DialogFragment
                dialog.requireDialog().findViewById<View>(R.id.deleteButton).performClick()
            }
            // Starts non-zero, so only a count read from the backend can make the final assert
            // pass.
            var left = 1
            scenario.waitForTexts("no solar panels left at the backend") {
                // Each poll fetches the installations again and counts the pv_installations array.
                left = JSONObject(get("chargeathome/v1/pv-installations")).getJSONArray("pv_installations").length()
                left == 0
            }
            assertEquals(0, left)
            // Back on the PV settings, which show the app's banner (while the panels screen is still attached).
            scenario.waitForDestination { it == R.id.pv_settings }
            // The banner is polled after the destination change because it shows up only once the
            // settings screen is back.
            scenario.waitForTexts("the saved banner") { "Solar settings saved" in it }
        }
    }

    /**
     * A GET with the bearer header that returns the whole response body as text.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
