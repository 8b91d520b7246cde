/*
 * Drives the firmware "update available" sheet, which opens after sign-in for an outdated
 * charger-1, and checks each of its choices against the backend server's firmware state. The tests
 * sign in, wait for the sheet's destination, and reach its dialog through sheet(), which is the
 * last child fragment of the nav host when that fragment is a DialogFragment. Backend state is
 * read back with a direct HTTP GET on the firmware updates endpoint, and firmware(id) picks one
 * station out of the response. The consent tests first copy charger-1 to charger-3 so that two
 * chargers are outdated. assertNoSheetLeft checks that a closed sheet stays closed for about a
 * second.
 */
package com.lansanor.android.emsp

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The "update available" sheet opened after sign-in by the startup firmware check for charger-1
 * (recommended firmware 1.5.0); updating now accepts it at the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class FirmwareUpdateAvailableTest {

    @get:Rule
    val backend = BackendRule()

    /** charger-1 runs 1.4.0, behind the recommended 1.5.0 (the stand-in's data has it up to date, so that no other sign-in opens the update sheet). */
    @Before
    fun outdatedCharger() = backend.server.edit("home_stations", "charger-1", "_firmware" to "1.4.0")

    @Test
    fun startupCheckShowsTheUpdateAndUpdateNowAcceptsIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // The startup check runs again at sign-in and opens the sheet for charger-1's new firmware.
            scenario.waitForDestination { it == R.id.firmwareUpdateAvailableDialog }
            var texts = emptyList<String>()
            // The sheet's window texts are read again on each round; orEmpty gives an empty list
            // while no dialog or window exists yet, so the wait keeps going instead of failing.
            scenario.waitForTexts { scenario.onActivity { texts = it.sheet()?.window?.decorView?.let(::texts).orEmpty() }; texts.any { "1.5.0" in it } }
            assertTrue(texts.toString(), texts.any { "1.5.0" in it })

            // The primary button asks the backend to start the update; its process is then looked
            // for by GET in the next wait.
            scenario.onActivity { it.sheet()!!.findViewById<View>(R.id.primaryButton).performClick() }
            scenario.waitForTexts("the backend's update process") { firmware().optJSONObject("latest_update_process") != null }
            val process = firmware().getJSONObject("latest_update_process")
            assertEquals("1.5.0", process.getString("version"))
            assertEquals("in_progress", process.getString("status"))
        }
    }

    @Test
    fun laterOffersItsChoicesAndCancelDeclinesTheUpdateOnce() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openLaterChoices()
            val later = scenario.textOf(R.string.firmware_update_remind_later)
            // The sheet's texts are read again inside the wait, because the choices dialog may
            // replace the sheet after the destination changes.
            val texts = scenario.waitForTexts("the sheet's \"$later\"") { scenario.sheetTexts().contains(later) }
            assertTrue(texts.toString(), scenario.sheetTexts().containsAll(listOf(later, scenario.textOf(R.string.firmware_update_cancel_update))))

            // The choice reaches the sheet, which sends the decision once and closes.
            scenario.onActivity { it.sheet()!!.findViewById<View>(R.id.cancelUpdate).performClick() }
            // The wait watches the request log until the consent POST arrives.
            scenario.waitForTexts { backend.server.received.any { it.startsWith(CONSENT) } }
            scenario.assertNoSheetLeft()
            // Exactly one consent POST may be sent: a second send from the sheet would make the
            // count 2.
            assertEquals(backend.server.received.toString(), 1, backend.server.received.count { it.startsWith(CONSENT) })
            // The decision is read back from charger-1's recommended_firmware.consent at the
            // backend.
            assertEquals("declined", decision())
        }
    }

    @Test
    fun remindLaterPostponesTheUpdateOnceAndOpensTheNotificationSettings() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openLaterChoices()
            scenario.onActivity { it.sheet()!!.findViewById<View>(R.id.remindLater).performClick() }

            // Collects every activity started; the intents are drained across rounds, so one
            // started in an early round is still counted later.
            val started = mutableListOf<Intent>()
            val opened = { started.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS } }
            scenario.waitForTexts("the notification settings opened") {
                // Robolectric's nextStartedActivity returns and removes one started intent per
                // call and gives null when none are left, which ends the generateSequence.
                scenario.onActivity { a -> generateSequence { shadowOf(a).nextStartedActivity }.forEach { started += it } }
                opened()
            }
            assertTrue(started.toString(), opened())
            // The settings intent must name the app's own package in EXTRA_APP_PACKAGE.
            assertEquals("com.lansanor.android.emsp", started.first { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }.getStringExtra(Settings.EXTRA_APP_PACKAGE))
            // The postponed sheet goes on to the notification settings: it is not left behind.
            scenario.assertNoSheetLeft()
            assertEquals(backend.server.received.toString(), 1, backend.server.received.count { it.startsWith(CONSENT) })
            assertEquals("postponed", decision())
        }
    }

    @Test
    fun updateNowForSeveralChargersAsksForTheirConsent() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openConsent()
            // Both chargers are listed by name; with both chosen, the consent updates both.
            val rows = { var r = emptyList<View>(); scenario.onActivity { r = it.sheet()!!.findViewById<RecyclerView>(R.id.recyclerView).children.toList() }; r }
            scenario.waitForTexts("two chargers listed on the consent") { rows().size == 2 }
            assertTrue(rows().all { row -> row.findViewById<TextView>(R.id.nameText).text.isNotBlank() })
            // Only unchecked rows are clicked, so a row that is already checked is not toggled
            // off: if charger-1 starts checked, only charger-3's row is clicked.
            scenario.onActivity { rows().filter { !it.findViewById<CheckBox>(R.id.checkbox).isChecked }.forEach { it.performClick() } }
            scenario.waitForTexts { rows().all { it.findViewById<CheckBox>(R.id.checkbox).isChecked } }
            scenario.onActivity { it.sheet()!!.findViewById<View>(R.id.btnConfirm).performClick() }
            // Both chargers must have a latest_update_process before the consent counts as
            // updating them.
            val updating = { listOf("charger-1", "charger-3").all { id -> firmware(id).optJSONObject("latest_update_process") != null } }
            scenario.waitForTexts("both chargers updating at the backend") { updating() }
            assertTrue(updating())
            // The confirmed consent closes the update sheet too.
            scenario.assertNoSheetLeft()
        }
    }

    @Test
    fun closingTheConsentLeavesTheChargersAsTheyAre() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openConsent()
            // Waiting for both button words makes sure the consent dialog is laid out before Close
            // is clicked.
            val words = listOf(scenario.textOf(R.string.dialog_confirm), scenario.textOf(R.string.button_close))
            scenario.waitForTexts { scenario.sheetTexts().containsAll(words) }
            scenario.onActivity { it.sheet()!!.findViewById<TextView>(R.id.btnClose).performClick() }
            scenario.waitForDestination { it != R.id.firmwareConsentDialog }
            // After closing, neither charger may have an update process at the backend.
            assertTrue(listOf("charger-1", "charger-3").all { id -> firmware(id).optJSONObject("latest_update_process") == null })
        }
    }

    /** From the start, with two outdated chargers: signed in, the update sheet's "update now" opens their consent dialog. */
    private fun ActivityScenario<MainActivity>.openConsent() {
        // charger-3 is copied from charger-1's row, including its 1.4.0 firmware set before the
        // test, so the startup check finds two outdated chargers.
        backend.server.copy("home_stations", "charger-1", "charger-3")
        signIn()
        waitForDestination { it == R.id.firmwareUpdateAvailableDialog }
        waitForTexts { sheetTexts().any { "1.5.0" in it } }
        onActivity { it.sheet()!!.findViewById<View>(R.id.primaryButton).performClick() }
        // The destination returned by the wait is asserted, so the test fails if the wait ends
        // somewhere else.
        assertEquals(R.id.firmwareConsentDialog, waitForDestination { it == R.id.firmwareConsentDialog })
    }

    /** Neither the update sheet nor its choices dialog is open, nor opens again while the app settles. */
    private fun ActivityScenario<MainActivity>.assertNoSheetLeft() {
        // The sheet and its choices dialog both count as a sheet left open.
        val sheets = setOf(R.id.firmwareUpdateAvailableDialog, R.id.firmwareUpdateCancelDialog)
        waitForDestination { it !in sheets }
        var dialogs = emptyList<DialogFragment>()
        // look lists the DialogFragments still held by the nav host, because a change of
        // destination alone does not show that a dialog has gone.
        val look = { onActivity { dialogs = it.navHost().childFragmentManager.fragments.filterIsInstance<DialogFragment>() } }
        waitForTexts { look(); dialogs.isEmpty() }
        // A second of the app's work (the sheet's answers, frames) opens none again.
        val end = System.currentTimeMillis() + 1_000
        // Each round with an always-true predicate lets the app do its pending work once, and the
        // rounds repeat until a second has passed.
        while (System.currentTimeMillis() < end) waitForTexts { true }
        look()
        assertTrue(dialogs.toString(), dialogs.isEmpty())
        // waitForDestination with an always-true predicate returns the current destination, which
        // must not be either sheet.
        assertTrue(waitForDestination { true } !in sheets)
    }

    private fun decision(): String =
        firmware().getJSONObject("recommended_firmware").getJSONObject("consent").getString("decision")

    /** From the start: signed in with the update sheet open, its "Later" opens the choices dialog. */
    private fun ActivityScenario<MainActivity>.openLaterChoices() {
        signIn()
        waitForDestination { it == R.id.firmwareUpdateAvailableDialog }
        waitForTexts { sheetTexts().any { "1.5.0" in it } }
        onActivity { it.sheet()!!.findViewById<View>(R.id.secondaryButton).performClick() }
        waitForDestination { it == R.id.firmwareUpdateCancelDialog }
    }

    private fun ActivityScenario<MainActivity>.sheetTexts(): List<String> {
        var texts = emptyList<String>()
        onActivity { texts = it.sheet()?.window?.decorView?.let(::texts).orEmpty() }
        return texts
    }

    /**
     * Gives null when the nav host has no child fragment, or when the last one is not a
     * DialogFragment.
     */
    private fun MainActivity.sheet(): Dialog? = (navHost().childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun firmware(id: String = "charger-1"): JSONObject {
        val stations = JSONObject(get("chargeathome/v1/firmware/updates")).getJSONArray("stations")
        // first throws if no station in the response has the requested id.
        return (0 until stations.length()).map { stations.getJSONObject(it) }.first { it.getString("id") == id }
    }

    private companion object {
        /**
         * The prefix of the consent request line, matched with startsWith against the server's
         * request log.
         */
        const val CONSENT = "POST /chargeathome/v1/firmware/consents"
    }

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
