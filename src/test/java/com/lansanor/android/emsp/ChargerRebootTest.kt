package com.lansanor.android.emsp

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.my_chargers.home2.ChargerDirections
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsFragmentDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Rebooting a home charger (charger-1 of the backend stand-in, connected) from its settings: the
 * confirmation dialog sends the reboot only once the user confirms; the offline dialog's link opens
 * the firmware updates.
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
            scenario.waitForTexts("the backend to receive the reboot") { backend.server.received.any { r -> r.startsWith(reboot) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(reboot) })
        }
    }

    @Test
    fun everySettingsRowShowsAndTheRebootRowAsksFirst() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerSettings()
            val titles = listOf(R.string.authModeTitle, R.string.cardsTitle, R.string.chargerDetailsTitle,
                R.string.firmwareSettingsTitle, R.string.rebootTitle, R.string.unpairTitle).map { scenario.textOf(it) }
            val texts = scenario.waitForTexts { shown -> titles.all { it in shown } }
            assertTrue(texts.toString(), titles.all { it in texts })
            // Every row lies below the one before it: none is hidden under another one or the toolbar.
            scenario.onActivity {
                val rows = listOf(R.id.devicesList, R.id.actions).flatMap { id -> it.findViewById<RecyclerView>(id).children.toList() }
                val tops = rows.map { row -> IntArray(2).also(row::getLocationOnScreen)[1] }
                assertEquals(6, rows.size)
                assertEquals(tops.sorted().distinct(), tops)
                assertTrue(tops.first() >= it.findViewById<View>(R.id.toolbar).bottom)
            }
            // The reboot row of the online charger (no car plugged in) asks for the confirmation, not the offline note,
            // once the row shows the charger's state (an unavailable row is greyed).
            scenario.waitForTexts("the reboot row shown as available") {
                var alpha = 0f
                scenario.onActivity { a -> alpha = a.actionRow(R.string.rebootTitle).findViewById<View>(R.id.headlineTextView).alpha }
                alpha == 1f
            }
            scenario.onActivity { it.actionRow(R.string.rebootTitle).performClick() }
            val dialogs = setOf(R.id.chargerRebootConfirmationDialog, R.id.chargerRebootOfflineDialog)
            assertEquals(R.id.chargerRebootConfirmationDialog, scenario.waitForDestination { it in dialogs })
        }
    }

    @Test
    fun refusedRebootOfAChargerGoneOfflineSaysSoAndLinksTheFirmwareUpdates() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerSettings()
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToConfirmReboot()) }
            scenario.waitForDestination { it == R.id.chargerRebootConfirmationDialog }
            // The charger drops its connection before the user confirms: the backend refuses the reboot (409).
            backend.server.edit("home_stations", "charger-1", "connection_state" to "disconnected")
            scenario.onActivity { it.dialogView(R.id.positiveButton).performClick() }
            val shown = scenario.waitForDestination { it == R.id.chargerRebootOfflineDialog || it == R.id.chargerRebootErrorDialog }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("POST /chargeathome/v1/stations/charger-1/reboot") })
            assertEquals(R.id.chargerRebootOfflineDialog, shown)

            // Its link opens the firmware updates: the update sheet lists charger-1's pending 1.5.0.
            backend.server.edit("home_stations", "charger-1", "_firmware" to "1.4.0")
            scenario.onActivity {
                val message = it.dialogView(R.id.messageView) as HtmlTextView
                val link = (message.text as Spanned).getSpans(0, message.text.length, URLSpan::class.java).single()
                (message.movementMethod as HtmlTextView.UrlClickMovementMethod).onUrlClick(link.url)
            }
            assertEquals(R.id.firmwareUpdateAvailableDialog, scenario.waitForDestination { it == R.id.firmwareUpdateAvailableDialog })
            var sheet = emptyList<String>()
            scenario.waitForTexts { scenario.onActivity { a -> sheet = a.dialogTexts() }; sheet.any { "1.5.0" in it } }
            assertTrue(sheet.toString(), sheet.any { "1.5.0" in it })
        }
    }

    /** The texts of the dialog fragment on top of the navigation host. */
    private fun MainActivity.dialogTexts(): List<String> {
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val dialog = host.childFragmentManager.fragments.last() as? androidx.fragment.app.DialogFragment
        return dialog?.dialog?.window?.decorView?.let(::texts).orEmpty()
    }

    /** The view [id] of the dialog fragment on top of the navigation host. */
    private fun MainActivity.dialogView(id: Int): View {
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val dialog = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        return dialog.requireView().findViewById(id)
    }
}

/** Signs in and opens charger-1's settings as the charge-at-home screens do. */
internal fun ActivityScenario<MainActivity>.openChargerSettings() {
    signIn()
    navigate { navigate(ChargerDirections.toChargerSettings(ChargerId("charger-1"))) }
    waitForDestination { it == R.id.chargerSettingsFragment }
}

/** The row of the charger settings' actions whose headline is the text of [title]. */
internal fun MainActivity.actionRow(title: Int): View = findViewById<RecyclerView>(R.id.actions).children
    .first { it.findViewById<TextView>(R.id.headlineTextView).text == getString(title) }

