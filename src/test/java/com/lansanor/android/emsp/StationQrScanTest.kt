package com.lansanor.android.emsp

import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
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
    fun unknownCodeLeadsToChoosingTheStationOnTheMap() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openScanner()
            scenario.scan("NOT-A-CHARGING-POINT")
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it == R.id.mapFragment })
            assertTrue(backend.server.received.any { "scanned_code=NOT-A-CHARGING-POINT" in it })
        }
    }
}

/** Opens the scanner with remote charging's scan action. */
private fun ActivityScenario<MainActivity>.openScanner() {
    navigate { navigate(R.id.actionToStationSearch) }
    waitForDestination { it == R.id.stationQrCodeScannerFragment }
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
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
