package com.lansanor.android.emsp

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.QrScanViewModel
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pair_charger.PairChargerNavItems
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/**
 * Charger pairing from the pairing deep link: the charger type, the QR code screen's way to type the
 * pairing code, then the charger's name and who may charge, against the backend stand-in's claimable charger.
 */
@RunWith(AndroidJUnit4::class)
class ChargerPairingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun typedPairingCodeClaimsTheChargerSavesItsNameAndOpensItToEveryone() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openCodeEntry()
            // Setting the text is enough to move on: no button is pressed before the name step is
            // awaited.
            scenario.type(R.id.stationCodeEditText, "0f1e2d3c-abcd-abcd-abcd-0123456789ab")
            assertEquals(R.id.pairChargerNameFragment, scenario.waitForDestination { it == R.id.pairChargerNameFragment })
            // The name step offers the name the backend has for the claimed charger.
            val texts = scenario.waitForTexts { "Carport wallbox" in it }
            assertTrue(texts.toString(), "Carport wallbox" in texts)

            scenario.type(R.id.stationNameEditText, "Garage")
            scenario.onActivity { it.findViewById<View>(R.id.buttonPrimary).performClick() }
            assertEquals(R.id.pairChargerAuthModeFragment, scenario.waitForDestination { it == R.id.pairChargerAuthModeFragment })
            // The server's copy is read only after the access-mode step shows.
            assertEquals("Garage", JSONObject(get("chargeathome/v1/stations/charger-4")).getString("name"))

            // The access-mode step: the open row, once the connected charger lets the user choose, makes it open to everyone.
            var choosable = false
            // The open row gets a click listener only once the charger allows a choice. So each
            // retry checks hasOnClickListeners on the main thread, and waitForTexts serves only as
            // the retry loop.
            scenario.waitForTexts { scenario.onActivity { choosable = it.findViewById<View>(R.id.freeModeContainer).hasOnClickListeners() }; choosable }
            scenario.onActivity { it.findViewById<View>(R.id.freeModeContainer).performClick() }
            val open = scenario.textOf(R.string.charger_cards_open_mode_info)
            val shown = scenario.waitForTexts { open in it }
            assertTrue(shown.toString(), open in shown)
            // The radio button must follow the row's click.
            scenario.onActivity { assertTrue(it.findViewById<CompoundButton>(R.id.openModeButton).isChecked) }
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            // Re-reads the station on every call, so the wait below sees the update once it lands.
            val mode = { JSONObject(get("chargeathome/v1/stations/charger-4")).getString("authorization_mode") }
            // no_authorization_cs is the stored mode for charging open to everyone.
            scenario.waitForTexts { mode() == "no_authorization_cs" }
            assertEquals("no_authorization_cs", mode())
        }
    }

    @Test
    fun unknownPairingCodeIsReportedAndClaimsNothing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openCodeEntry()
            scenario.type(R.id.stationCodeEditText, "00000000-0000-0000-0000-000000000000")
            val message = scenario.waitForErrorDialog()
            assertTrue(message.toString(), message.any { it.contains("pairing code is not known") })
            // After the error, the code-entry screen stays current.
            assertEquals(R.id.testElliFragment, scenario.waitForDestination { it == R.id.testElliFragment })
            // The full station list must not contain charger-4, so nothing was claimed.
            assertTrue(JSONObject(get("chargeathome/v1/stations")).getJSONArray("stations").toString().contains("charger-4").not())
        }
    }

    @Test
    fun grantedCameraScansTheQrCodeAndClaimsTheCharger() {
        // ML Kit starts by its init provider, as the manifest declares it.
        runCatching { MlKitContext.getInstance() }.onFailure {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.lansanor.android.emsp.mlkitinitprovider")
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.pairingLink))) }
            scenario.waitForDestination { it == R.id.pairChargerTypeFragment }
            scenario.navigate { navigate(PairChargerNavItems.actionToWallboxPairing()) }
            scenario.waitForDestination { it == R.id.correct_the_charger_status_fragment }
            scenario.onActivity {
                // Grants the permission the screen last asked for and delivers a granted result,
                // as the system would.
                val request = shadowOf(it).lastRequestedPermission
                shadowOf(it.application).grantPermissions(*request.requestedPermissions)
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            val declined = scenario.textOf(R.string.camera_permission_declined_status)
            // 25 pauses of 20 ms, each followed by idling the main looper, give the camera start
            // about half a second.
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            // With an always-true condition, the wait just returns the texts shown now, and the
            // declined status must not be among them.
            assertTrue(declined !in scenario.waitForTexts { true })
            // The camera is a device: the test hands the scanner's view model the text the QR code gives.
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The last child of the nav host is the scan screen. The text is PAIR% followed by
                // the first test's code in upper case without dashes.
                host.childFragmentManager.fragments.last().getViewModel<QrScanViewModel>().onQrScanned("PAIR%0F1E2D3CABCDABCDABCD0123456789AB")
            }
            assertEquals(R.id.pairChargerNameFragment, scenario.waitForDestination { it == R.id.pairChargerNameFragment })
            // Scanning must have sent the claim request.
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("POST /chargeathome/v1/stations/claim") })
        }
    }

    /** Signs in, opens pairing by its deep link, picks the wallbox and leaves the QR code scan for typing the code. */
    private fun ActivityScenario<MainActivity>.openCodeEntry() {
        signIn()
        navigate { navigate(Uri.parse(it.getString(R.string.pairingLink))) }
        waitForDestination { it == R.id.pairChargerTypeFragment }
        navigate { navigate(PairChargerNavItems.actionToWallboxPairing()) }
        waitForDestination { it == R.id.correct_the_charger_status_fragment }
        // The help button leaves the camera screen for the code-entry screen, so these steps need
        // no camera permission.
        onActivity { it.findViewById<View>(R.id.helpButton).performClick() }
        waitForDestination { it == R.id.testElliFragment }
    }

    /**
     * Sets the text on the main thread.
     */
    private fun ActivityScenario<MainActivity>.type(field: Int, text: String) =
        onActivity { it.findViewById<EditText>(field).setText(text) }

    /** The texts of the error dialog the current screen shows, once it is there; fails after 10 s, naming the screen's texts. */
    private fun ActivityScenario<MainActivity>.waitForErrorDialog(): List<String> {
        // Filled inside onActivity, so that both the wait's condition and the return value can
        // read it.
        var shown = emptyList<String>()
        waitForTexts("the screen's error dialog") {
            onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The error dialog belongs to the current screen's own fragment manager, under the
                // DIALOG_ERROR tag.
                val screen = host.childFragmentManager.primaryNavigationFragment
                val dialog = screen?.childFragmentManager?.findFragmentByTag("DIALOG_ERROR") as? DialogFragment
                shown = dialog?.dialog?.window?.decorView?.let { view -> texts(view) }.orEmpty()
            }
            shown.isNotEmpty()
        }
        return shown
    }

    /**
     * A GET with the stub bearer token. The raw body goes back to the callers, which parse it as
     * JSON.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
