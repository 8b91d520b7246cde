package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The energy wizards of the price-optimised charging of the backend stand-in's charger-1, opened
 * by their deep links.
 */
@RunWith(AndroidJUnit4::class)
class EnergyWizardsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun savingsThresholdIsSavedThenInstantModeIsExplained() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate {
                navigate(Uri.parse(it.getString(R.string.deeplink_cah_savings_threshold).replace("{chargerId}", "charger-1")))
            }
            scenario.waitForDestination { it == R.id.savingsThresholdFragment }
            scenario.waitForWindowText(R.string.savings_threshold_title)

            scenario.clickWindowText(R.string.savings_mode_savings)
            scenario.clickWindowText(R.string.savings_threshold_save)
            val patch = "PATCH /chargeathome/v1/stations/charger-1/features"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(patch) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(patch) })
            scenario.waitForWindowText(R.string.setInstantModeTitle)
        }
    }
}
