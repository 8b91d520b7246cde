/*
 * Drives the charger settings screens of MainActivity end to end against the server held by
 * BackendRule, one launched activity per test. Each test first signs in and opens charger-1's
 * settings through openSettings. It then navigates with the generated directions, polls with
 * waitForDestination and waitForTexts until the screen or condition shows, and clicks views
 * directly. Results are checked on the server side, either in its log of received requests or by
 * reading charger-1 back over HTTP with get. Some tests change the server's data before launching,
 * or call it directly mid-test, to put the app in the state being checked.
 */
package com.lansanor.android.emsp

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import com.lansanor.android.emsp.charge_at_home.my_chargers.home2.ChargerDirections
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsFragmentDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/**
 * A home charger's settings (charger-1 of the backend stand-in), opened as the charge-at-home
 * screens open them: its details and the name edit, its access mode and its RFID cards.
 */
@RunWith(AndroidJUnit4::class)
class ChargerSettingsScreensTest {

    /**
     * JUnit creates a new instance of the test class for each test method, so every test gets its
     * own BackendRule instance.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Checks that an over-long name is refused on the screen before any request is made, and that
     * a valid name is then sent and stored on the server.
     */
    @Test
    fun tooLongNameIsRefusedThenTheNewNameIsSaved() {
        // use closes the scenario, and with it the activity, when the block ends, even if an
        // assertion inside it fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            // The details screen is reached by navigating straight to it with charger-1's id, not
            // by tapping a row of the settings screen.
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToChargerDetails(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerDetailsFragment }
            // waitForTexts hands back the texts that met the condition, so the assertion below can
            // print them if it ever fails.
            val details = scenario.waitForTexts { "Garage wallbox" in it && "SN-0001-STUB" in it }
            assertTrue(details.toString(), "SN-0001-STUB" in details)

            scenario.onActivity { it.findViewById<View>(R.id.chargerNameContainer).performClick() }
            scenario.waitForDestination { it == R.id.editChargerNameFragment }
            // Waiting until the current name is shown means the field holds its loaded value
            // before typeName replaces it.
            scenario.waitForTexts { "Garage wallbox" in it }

            // 61 characters: one more than a charger name may have.
            scenario.typeName("x".repeat(61))
            // The error is read in the next block with no wait, so this relies on the length check
            // running within the click itself.
            scenario.onActivity { it.findViewById<View>(R.id.saveButton).performClick() }
            scenario.onActivity {
                assertTrue(it.findViewById<TextInputLayout>(R.id.stationNameLayout).error?.isNotEmpty() == true)
            }
            // An empty PATCH log shows that the refusal happened in the app and that nothing
            // reached the server.
            assertFalse(backend.server.received.toString(), backend.server.received.any { it.startsWith("PATCH") })

            scenario.typeName("Carport")
            scenario.onActivity { it.findViewById<View>(R.id.saveButton).performClick() }
            // waitForDestination returns the destination it waited for; the saved name is then
            // read back from the server rather than from the screen.
            assertEquals(R.id.chargerDetailsFragment, scenario.waitForDestination { it == R.id.chargerDetailsFragment })
            assertEquals("Carport", JSONObject(get("chargeathome/v1/stations/charger-1")).getString("name"))
        }
    }

    /**
     * Picks the first access mode and checks that charger-1's authorization_mode on the server
     * becomes no_authorization_cs.
     */
    @Test
    fun choosingAccessForEveryoneOpensTheCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToAuthCategory(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerAuthModeFragment }
            scenario.waitForTexts { scenario.textOf(R.string.access_mode_for_everyone) in it }
            // Every mode's row shows, each below the one before it.
            scenario.onActivity {
                // Each row's top is taken by filling a two-element array with getLocationOnScreen
                // and keeping index 1, the y coordinate.
                val tops = it.findViewById<RecyclerView>(R.id.recyclerView).children.map { row -> IntArray(2).also(row::getLocationOnScreen)[1] }.toList()
                // Equality with the sorted, de-duplicated list holds only for strictly increasing
                // tops: [0, 120, 240] passes, [0, 120, 120] fails because distinct drops a 120,
                // and [120, 0] fails the sort; size > 1 keeps a single row from passing trivially.
                assertTrue(tops.toString(), tops.size > 1 && tops == tops.sorted().distinct())
            }
            // The first row is access for everyone; charger-1 starts in the private mode.
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick() }
            // The condition fetches from the server on every poll, so the wait ends only once the
            // app's request has been applied there.
            scenario.waitForTexts("access for everyone at the charger") { authorizationMode() == "no_authorization_cs" }
            assertEquals("no_authorization_cs", authorizationMode())
        }
    }

    /**
     * Checks that the access change asks for confirmation first, and that the mode stays unchanged
     * until the dialog's positive button is pressed.
     */
    @Test
    fun openingAnElviChargerWithSolarChargingAsksFirst() {
        // The solar forecast is read for a user with one charger only: charger-1 stands as an Elvi with it on, charger-2 is unclaimed.
        backend.server.edit("home_stations", "charger-1", "model" to "EVBOX_ELVI", "_firmware" to "2.0.1",
            "station_features" to mapOf("pv_forecast_charging" to mapOf("is_enabled" to true, "pv_threshold" to 1400)))
        (URL(backend.server.baseUrl + "chargeathome/v1/stations/charger-2/unclaim").openConnection() as HttpURLConnection).run {
            // This request goes to the server directly, outside the app and before launch; reading
            // responseCode is what sends it, and a 2xx code confirms that charger-2 is unclaimed.
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer stub-test")
            assertTrue(responseCode in 200..299)
        }
        // The activity starts only after both server changes, so the app loads charger-1 with the
        // feature on and without charger-2.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToAuthCategory(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerAuthModeFragment }
            scenario.waitForTexts { scenario.textOf(R.string.access_mode_for_everyone) in it }
            var row: View? = null
            // The row is read again on each poll and kept in row, so the click below uses the same
            // view that the wait found clickable.
            scenario.waitForTexts { scenario.onActivity { row = it.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }; row?.isClickable == true }
            scenario.onActivity { row!!.performClick() }
            var dialog: DialogFragment? = null
            scenario.waitForTexts("the confirm dialog") {
                scenario.onActivity { a ->
                    val host = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                    // The dialog is looked up by its tag in the nav host's child fragment manager;
                    // the wait ends when its positive button is on screen.
                    dialog = host.childFragmentManager.findFragmentByTag("ConfirmOrCancelDialog") as DialogFragment?
                }
                dialog?.view?.findViewById<View>(R.id.dialogPositiveAlertButton)?.isShown == true
            }
            // While the dialog is open the server still holds the earlier mode, so nothing was
            // sent before confirming.
            assertEquals("authorization_csms", authorizationMode())
            scenario.onActivity { dialog!!.requireView().findViewById<View>(R.id.dialogPositiveAlertButton).performClick() }
            scenario.waitForTexts("access for everyone at the charger") { authorizationMode() == "no_authorization_cs" }
            assertEquals("no_authorization_cs", authorizationMode())
        }
    }

    /**
     * Fetches charger-1 fresh on every call, so it can serve as a polling condition; getString
     * throws if the field is missing.
     */
    private fun authorizationMode(): String =
        JSONObject(get("chargeathome/v1/stations/charger-1")).getString("authorization_mode")

    /**
     * Checks that the cards screen lists charger-1's two cards with their blocked state, plus the
     * note on who may charge.
     */
    @Test
    fun cardsScreenListsTheCardsOfThePrivateCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToCards(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerCardsFragment }
            // The wait only needs some text that contains the first number; the whole-row strings
            // below must then equal list entries exactly, since in on a list compares whole
            // elements.
            val texts = scenario.waitForTexts { shown -> shown.any { "RFID00000001" in it } }
            assertTrue(texts.toString(), "My card RFID00000001 Not blocked" in texts)
            // The blocked card is not offered as one that may charge: its row says it is blocked.
            assertTrue(texts.toString(), "Spare card RFID00000002 Blocked" in texts)
            assertTrue(texts.toString(), "Only these cards can start charging at this charger." in texts)
        }
    }

    /**
     * Checks that unpairing shows an online overview and a confirm dialog with a loaded animation
     * and full-width texts, then sends the unclaim request.
     */
    @Test
    fun unpairAsksWithItsAnimationThenUnclaimsTheCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            // The charger is online: the overview says that changes reach it.
            val online = "Your charger is online. Changes you make here reach it right away."
            val overview = scenario.waitForTexts { scenario.textOf(R.string.unpairTitle) in it && online in it }
            assertTrue(overview.toString(), online in overview)
            scenario.onActivity { it.actionRow(R.string.unpairTitle).performClick() }
            var dialog: DialogFragment? = null
            scenario.waitForTexts("the unpair dialog laid out with its animation") {
                scenario.onActivity { a ->
                    val host = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                    dialog = host.childFragmentManager.findFragmentByTag("ConfirmOrCancelDialog") as DialogFragment?
                }
                // Two conditions: the Lottie composition has loaded, and the dialog's view has no
                // pending layout request, so the widths checked in assertTextsSpanTheDialog come
                // from a finished layout.
                dialog?.view?.findViewById<LottieAnimationView>(R.id.animationView)?.composition != null && dialog?.view?.isLayoutRequested == false
            }
            assertTrue(dialog?.view?.findViewById<LottieAnimationView>(R.id.animationView)?.composition != null)
            val asked = texts(dialog!!.requireView())
            assertTrue(asked.toString(), "The charger is removed from your account. You can pair it again later." in asked)
            scenario.onActivity { assertTextsSpanTheDialog(dialog!!) }
            scenario.onActivity { dialog!!.requireView().findViewById<View>(R.id.dialogPositiveAlertButton).performClick() }
            // Entries are matched with startsWith, so a logged line with more after the path still
            // counts.
            val unclaim = "POST /chargeathome/v1/stations/charger-1/unclaim"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(unclaim) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(unclaim) })
        }
    }

    @Test
    fun addACardOpensTheNewCardScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.navigate { navigate(ChargerSettingsFragmentDirections.actionToCards(ChargerId("charger-1"))) }
            scenario.waitForDestination { it == R.id.chargerCardsFragment }
            val add = scenario.textOf(R.string.charger_cards_add_card)
            scenario.waitForTexts { add in it }
            scenario.onActivity { a ->
                a.findViewById<RecyclerView>(R.id.cardsRecyclerView).children.first { (it as? android.widget.TextView)?.text == add }.performClick()
            }
            assertEquals(R.id.newCardFragment, scenario.waitForDestination { it == R.id.newCardFragment })

            // The typed card is added, and the charger's cards show again, with it.
            scenario.onActivity { it.findViewById<EditText>(R.id.cardNumberEditText).setText("RFID00000003") }
            var button: View? = null
            // The button is re-read until it is both shown and enabled, and it is clicked only
            // after that.
            scenario.waitForTexts { scenario.onActivity { button = it.findViewById(R.id.addCardButton) }; button?.run { isShown && isEnabled } == true }
            scenario.onActivity { button!!.performClick() }
            assertEquals(R.id.chargerCardsFragment, scenario.waitForDestination { it == R.id.chargerCardsFragment })
            // Exact membership, unlike the startsWith checks, so the log must hold an entry that
            // is exactly this method and path.
            assertTrue(backend.server.received.toString(), "POST /customer/v1/rfidcards" in backend.server.received)
            scenario.waitForTexts("the added card listed") { "RFID00000003 Not blocked" in it }
        }
    }

    /**
     * Checks that when the server refuses the unpairing, a reset dialog with its animation is
     * offered instead.
     */
    @Test
    fun refusedUnpairOffersTheResetWithItsAnimation() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openSettings()
            scenario.waitForTexts { scenario.textOf(R.string.unpairTitle) in it }
            scenario.onActivity { it.actionRow(R.string.unpairTitle).performClick() }
            // Waiting for the confirm button makes sure the unpair dialog is open before the
            // charger is unclaimed outside the app.
            scenario.waitForTexts("the unpair dialog's confirm button") { scenario.confirmOrCancel()?.view?.findViewById<View>(R.id.dialogPositiveAlertButton) != null }
            // The charger was unpaired elsewhere meanwhile: the backend refuses this unpairing.
            (URL(backend.server.baseUrl + "chargeathome/v1/stations/charger-1/unclaim").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                setRequestProperty("Authorization", "Bearer stub-test")
                // Reading responseCode sends the request; a 2xx code confirms that charger-1 is
                // already unclaimed when the app's confirm is clicked.
                assertTrue(responseCode in 200..299)
            }
            scenario.onActivity { scenario.confirmOrCancel()!!.requireView().findViewById<View>(R.id.dialogPositiveAlertButton).performClick() }
            val reset = scenario.textOf(R.string.reset_dialog_title)
            // A lambda, so each call looks up the newest dialog again; once the reset dialog is
            // added, confirmOrCancel returns it rather than the earlier unpair dialog.
            val shown = { scenario.confirmOrCancel()?.view?.let { v -> reset in texts(v) && v.findViewById<LottieAnimationView>(R.id.animationView).composition != null } == true }
            scenario.waitForTexts("the reset dialog with its animation") { shown() }
            // Calling the check once more turns the final state into an assertion with its own
            // failure.
            assertTrue(shown())
        }
    }

    /** Asserts that the dialog's texts are as wide as its widest view asks (up to the screen's room): no view of a fixed width narrows them. */
    private fun assertTextsSpanTheDialog(dialog: DialogFragment) {
        // The cast assumes the dialog's root view is a ViewGroup; any other root throws here.
        val content = dialog.requireView() as ViewGroup
        val decor = dialog.requireDialog().window!!.decorView
        // Room is the screen width less the window's frame around the content and the content's
        // padding: on a 1080 px screen, with the decor 1000 px, the content 900 px and 24 px
        // padding each side, room = 1080 − 100 − 48 = 932.
        val room = decor.resources.displayMetrics.widthPixels - (decor.width - content.width) - content.paddingLeft - content.paddingRight
        val shown = content.children.filter { it.isShown }.toList()
        // Each shown child is measured with at most room in width and no height limit, and the
        // widest result is kept; maxOf throws if no child is shown.
        val asked = shown.maxOf { it.measure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED); it.measuredWidth }
        // Measuring by hand overwrote the children's measured sizes, so a new layout is requested;
        // width below still reports the layout that was already done.
        decor.requestLayout()
        // Every shown TextView must be at least asked wide: with asked = 700, a 650 px text fails
        // and names both numbers.
        shown.filterIsInstance<TextView>().forEach { assertTrue("'${it.text}' is ${it.width} px wide, the dialog's views ask $asked px", it.width >= asked) }
    }

    /** The newest confirm-or-cancel dialog over the settings, if one is open. */
    private fun ActivityScenario<MainActivity>.confirmOrCancel(): DialogFragment? {
        var dialog: DialogFragment? = null
        onActivity { a ->
            val host = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // lastOrNull takes the last fragment with the tag in the manager's list, so with two
            // such dialogs the later one wins; null when none is open.
            dialog = host.childFragmentManager.fragments.lastOrNull { it.tag == "ConfirmOrCancelDialog" } as DialogFragment?
        }
        return dialog
    }

    /** Signs in and opens the charger's settings as the charge-at-home screens do. */
    private fun ActivityScenario<MainActivity>.openSettings() {
        // Sign-in comes first, and the settings destination is awaited before returning, so
        // callers can navigate on from the settings screen.
        signIn()
        navigate { navigate(ChargerDirections.toChargerSettings(ChargerId("charger-1"))) }
        waitForDestination { it == R.id.chargerSettingsFragment }
    }

    /**
     * setText replaces the field's whole text, so a second call does not append to the first.
     */
    private fun ActivityScenario<MainActivity>.typeName(name: String) =
        onActivity { it.findViewById<EditText>(R.id.stationNameEditText).setText(name) }

    /**
     * Plain GET with the bearer header, read as a single string; HttpURLConnection's inputStream
     * throws on an error status, which fails the calling test.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
