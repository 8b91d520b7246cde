package com.lansanor.android.emsp

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.Robolectric
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.stationqrscan.StationQrScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The station QR scanner, opened by remote charging's scan icon. The camera is a device: the test hands
 * the scanner's view model the text a decoded code gives, as the camera's analysis listener does.
 */
@RunWith(AndroidJUnit4::class)
class StationQrScanTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun scannedChargingPointOpensRemoteChargingThere() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openScanner()
            // The user refuses the camera: the reader asks for it.
            scenario.onActivity {
                val request = shadowOf(it).lastRequestedPermission
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            val hint = scenario.text(R.string.enable_camera_hint)
            assertTrue(hint in scenario.waitForTexts { hint in it })

            scenario.scan("DE*AAA*E1001*1")
            assertEquals(R.id.remote_charge_fragment, scenario.waitForDestination { it == R.id.remote_charge_fragment })
            assertTrue("DE*AAA*E1001*1" in scenario.waitForTexts { "DE*AAA*E1001*1" in it })
            assertTrue(backend.server.received.toString(), backend.server.received.any { "/searchandfind/v4/locations?scanned_code=" in it })
        }
    }

    @Test
    fun unknownCodeShowsItsDialogOverTheScanner() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openScanner()
            // A piece of a charging point's id (of DE*AAA*E1001*1) names none; retry scans again.
            scenario.scan("E1001")
            assertEquals(R.id.chargingPointNotRecognisedDialog, scenario.waitForDestination { it == R.id.chargingPointNotRecognisedDialog })
            scenario.dialogButton(R.id.positiveButton)
            assertEquals(R.id.stationQrCodeScannerFragment, scenario.waitForDestination { it == R.id.stationQrCodeScannerFragment })

            // An empty code (a QR code without text) matches no charging point.
            scenario.scan("")
            assertEquals(R.id.chargingPointNotRecognisedDialog, scenario.waitForDestination { it == R.id.chargingPointNotRecognisedDialog })
            assertTrue(backend.server.received.any { it.endsWith("scanned_code=") })

            // Cancel leaves the scanner.
            scenario.dialogButton(R.id.negativeButton)
            assertTrue(scenario.waitForDestination { it != R.id.chargingPointNotRecognisedDialog && it != R.id.stationQrCodeScannerFragment } != null)
        }
    }

    @Test
    fun grantedCameraStartsTheReader() {
        // ML Kit starts by its init provider, as the manifest declares it.
        runCatching { MlKitContext.getInstance() }.onFailure {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.lansanor.android.emsp.mlkitinitprovider")
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openScanner()
            scenario.onActivity {
                val request = shadowOf(it).lastRequestedPermission
                shadowOf(it.application).grantPermissions(*request.requestedPermissions)
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            val hint = scenario.text(R.string.enable_camera_hint)
            assertTrue(hint !in scenario.waitForTexts { true })
            assertEquals(R.id.stationQrCodeScannerFragment, scenario.waitForDestination { it == R.id.stationQrCodeScannerFragment })
        }
    }
}

/** Opens the scanner with remote charging's scan action. */
private fun ActivityScenario<MainActivity>.openScanner() {
    navigate { navigate(R.id.actionToStationSearch) }
    waitForDestination { it == R.id.stationQrCodeScannerFragment }
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
}

/** Taps the button [id] of the dialog over the scanner. */
private fun ActivityScenario<MainActivity>.dialogButton(id: Int) = onActivity {
    val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    (host.childFragmentManager.fragments.last() as DialogFragment).requireDialog().findViewById<View>(id).performClick()
}

/** The text the scanner's analysis listener passes on for a read code. */
private fun ActivityScenario<MainActivity>.scan(code: String) = onActivity {
    val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val scanner: Fragment = host.childFragmentManager.fragments.last()
    scanner.getViewModel<StationQrScanViewModel>().onQrScanned(code)
}

private fun ActivityScenario<MainActivity>.text(id: Int): String {
    var text = ""
    onActivity { text = it.getString(id) }
    return text
}
