package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.my_chargers.home2.ChargerDirections
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsFragmentDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Rebooting a home charger (charger-1 of the backend stand-in, connected) from its settings: the
 * confirmation dialog sends the reboot only once the user confirms.
 */
@RunWith(AndroidJUnit4::class)
class ChargerRebootTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun confirmedRebootIsSentToTheCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(ChargerDirections.toChargerSettings(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerSettingsFragment }
            val reboot = "POST /chargeathome/v1/stations/charger-1/reboot"

            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToConfirmReboot()) }
            scenario.waitForDestination { it == R.id.chargerRebootConfirmationDialog }
            scenario.onActivity { it.dialogView(R.id.negativeButton).performClick() }
            assertEquals(R.id.chargerSettingsFragment, scenario.waitForDestination { it == R.id.chargerSettingsFragment })
            assertTrue(backend.server.received.toString(), backend.server.received.none { it.startsWith(reboot) })

            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToConfirmReboot()) }
            scenario.waitForDestination { it == R.id.chargerRebootConfirmationDialog }
            scenario.onActivity { it.dialogView(R.id.positiveButton).performClick() }
            scenario.waitForTexts { backend.server.received.any { r -> r.startsWith(reboot) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(reboot) })
        }
    }

    /** The view [id] of the dialog fragment on top of the navigation host. */
    private fun MainActivity.dialogView(id: Int): View {
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val dialog = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        return dialog.requireView().findViewById(id)
    }
}
