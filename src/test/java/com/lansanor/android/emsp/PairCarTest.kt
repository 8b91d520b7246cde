package com.lansanor.android.emsp

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Pairing the manual car with its VIN (PairCarFragment), from the car description's pair link; unpairing
 * it there (the car is forgotten) and saving it with its outlets and its DC charging power.
 */
@RunWith(AndroidJUnit4::class)
class PairCarTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun vinIsPairedFromTheCarDescription() {
        backend.server.edit("cars", "car-1", "vehicle_identification_number" to null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.navigate { navigate(R.id.actionToCarDescription, bundleOf("source" to "profile")) }
            scenario.waitForDestination { it == R.id.carDescriptionFragment }
            scenario.waitForTexts { "Family car" in it }
            scenario.onActivity { it.findViewById<View>(R.id.pairCarTextView).performClick() }
            assertEquals(R.id.pairCarFragment, scenario.waitForDestination { it == R.id.pairCarFragment })
            scenario.typeVin("WVWZZZ1JZXW000001")
            scenario.onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
            // opened from the profile: back to the car description, which shows the VIN
            assertEquals(R.id.carDescriptionFragment, scenario.waitForDestination { it != R.id.pairCarFragment })
            assertTrue(backend.server.received.toString(), "PUT /customer/v1/cars/WVWZZZ1JZXW000001" in backend.server.received)
            assertEquals("\"WVWZZZ1JZXW000001\"", backend.server.row("cars", "car-1")["vehicle_identification_number"].toString())
            val texts = scenario.waitForTexts { "VIN WVWZZZ1JZXW000001" in it }
            assertTrue(texts.toString(), "VIN WVWZZZ1JZXW000001" in texts)
            assertFalse(texts.toString(), scenario.textOf(R.string.annotation_vin_invalid) in texts)
        }
    }

    @Test
    fun failedSaveLeavesTheCarDescriptionUsable() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the car is gone on the server: the save fails
            scenario.openCarDescriptionOfACarGoneOnTheServer("Family car")
            scenario.onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
            backend.waitForRequest("PUT /customer/v1/cars/WSTUB000000000001")
            var overlay = View.VISIBLE
            waitUntil("the loading overlay hidden", { overlay }) {
                scenario.onActivity { overlay = it.findViewById<View>(R.id.loadingOverlay).visibility }
                overlay == View.GONE
            }
        }
    }

    @Test
    fun invalidVinIsShownAndAFailedPairingOpensTheErrorDialog() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.pair_car_deep_link).replace("{source}", "profile"))) }
            assertEquals(R.id.pairCarFragment, scenario.waitForDestination { it == R.id.pairCarFragment })
            // 17 characters, but O is no VIN character: the field shows the error, the button stays off
            scenario.onActivity { it.findViewById<EditText>(R.id.vinEditText).setText("WVWZZZ1JZXW00000O") }
            val invalid = scenario.textOf(R.string.annotation_vin_invalid)
            scenario.waitForTexts("the VIN error \"$invalid\"") { error(scenario) == invalid }
            assertEquals(invalid, error(scenario))
            scenario.onActivity { assertFalse(it.findViewById<View>(R.id.primaryButton).isEnabled) }
            // the car is gone on the server: the pairing fails and the screen stays with the error dialog
            backend.server.edit("cars", "car-1", "iam_id" to "someone-else")
            scenario.typeVin("WVWZZZ1JZXW000002")
            // a valid VIN clears the error
            assertEquals(null, error(scenario))
            scenario.onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
            scenario.waitForWindowText(R.string.app_error_connect_title)
            assertEquals(R.id.pairCarFragment, scenario.waitForDestination { true })
        }
    }

    @Test
    fun unpairedCarIsForgottenAndACarIsPairedAgain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.openCarDescription()
            scenario.waitForTexts { "VIN WSTUB000000000001" in it }
            scenario.unpair()
            val unpaired = scenario.textOf(R.string.car_unpaired_banner)
            val missing = scenario.textOf(R.string.car_vin_missing)
            // the open screen shows the car gone: no VIN, the pair link
            val texts = scenario.waitForTexts { unpaired in it && missing in it }
            assertFalse(texts.toString(), "VIN WSTUB000000000001" in texts)
            assertTrue(backend.server.received.toString(), "PUT /customer/v1/cars/WSTUB000000000001" in backend.server.received)
            val row = backend.server.row("cars", "car-1")
            assertEquals(listOf(null, null), listOf("vehicle_identification_number", "name").map { row[it]?.takeIf { v -> v.toString() != "null" } })
            // the profile shows no car (once it has read the user's car)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.waitForDestination { it == R.id.profileFragment }
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            val add = scenario.textOf(R.string.profile_car_add)
            val profile = scenario.waitForTexts { add in it }
            assertFalse(profile.toString(), "Family car" in profile)
            // and a car is paired again from the car description's pair link
            scenario.openCarDescription()
            scenario.waitForTexts { missing in it }
            scenario.onActivity { it.findViewById<View>(R.id.pairCarTextView).performClick() }
            scenario.waitForDestination { it == R.id.pairCarFragment }
            scenario.typeVin("WVWZZZ1JZXW000001")
            scenario.onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
            assertEquals(R.id.carDescriptionFragment, scenario.waitForDestination { it != R.id.pairCarFragment })
            scenario.waitForTexts { "VIN WVWZZZ1JZXW000001" in it }
            assertEquals("\"WVWZZZ1JZXW000001\"", backend.server.row("cars", "car-1")["vehicle_identification_number"].toString())
        }
    }

    @Test
    fun failedUnpairOpensItsDialog() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the car is gone on the server: the unpair fails and its dialog opens
            scenario.openCarDescriptionOfACarGoneOnTheServer("VIN WSTUB000000000001")
            scenario.unpair()
            assertEquals(R.id.unpair_car_error_destination, scenario.waitForDestination { it == R.id.unpair_car_error_destination })
        }
    }

    @Test
    fun savedCarKeepsItsTwoOutlets() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.openCarDescription()
            // Type 2 and CCS show as Combo CCS; saving without picking another outlet keeps both
            scenario.waitForTexts { "Family car" in it && "Combo CCS" in it }
            // the field labelled with the DC charging power saves it
            scenario.onActivity { a ->
                val hint = a.getString(R.string.car_description_max_dc_hint)
                generateSequence(listOf<View>(a.window.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
                    .flatten().filterIsInstance<TextInputLayout>().single { it.hint == hint }.editText!!.setText("300")
            }
            scenario.onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
            scenario.waitForDestination { it == R.id.profileFragment }
            assertTrue(backend.server.received.toString(), "PUT /customer/v1/cars/WSTUB000000000001" in backend.server.received)
            assertEquals("[1100,2000]", backend.server.row("cars", "car-1")["outlet_ids"].toString())
            assertEquals(300.0, backend.server.row("cars", "car-1")["charging_power_dc"].toString().toDouble(), 0.0)
        }
    }

    private fun ActivityScenario<MainActivity>.openCarDescription() {
        navigate { navigate(R.id.actionToCarDescription, bundleOf("source" to "profile")) }
        waitForDestination { it == R.id.carDescriptionFragment }
    }

    /** Signs in, opens the car description until [shown] is on it, then takes the car from the user on the server. */
    private fun ActivityScenario<MainActivity>.openCarDescriptionOfACarGoneOnTheServer(shown: String) {
        profileSignedIn()
        openCarDescription()
        waitForTexts { shown in it }
        backend.server.edit("cars", "car-1", "iam_id" to "someone-else")
    }

    /** Taps Unpair and confirms the question. */
    private fun ActivityScenario<MainActivity>.unpair() {
        onActivity { it.findViewById<View>(R.id.tertiaryButton).performClick() }
        waitForTexts("the unpair question's confirm button") { confirmButton(this) != null }
        onActivity { confirmButton(this)!!.performClick() }
    }

    /** The confirm button of the unpair question, once it shows. */
    private fun confirmButton(scenario: ActivityScenario<MainActivity>): View? {
        var button: View? = null
        scenario.onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            val dialog = host.childFragmentManager.findFragmentByTag("ConfirmOrCancelDialog") as? DialogFragment
            button = dialog?.dialog?.findViewById<View>(R.id.dialogPositiveAlertButton)?.takeIf { b -> b.isShown }
        }
        return button
    }

    private fun error(scenario: ActivityScenario<MainActivity>): String? {
        var error: String? = null
        scenario.onActivity { error = it.findViewById<TextInputLayout>(R.id.vinTextInputLayout).error?.toString() }
        return error
    }

    private fun ActivityScenario<MainActivity>.typeVin(vin: String) {
        onActivity { it.findViewById<EditText>(R.id.vinEditText).setText(vin) }
        waitForTexts("the pair button enabled") { var on = false; onActivity { a -> on = a.findViewById<View>(R.id.primaryButton).isEnabled }; on }
    }
}
