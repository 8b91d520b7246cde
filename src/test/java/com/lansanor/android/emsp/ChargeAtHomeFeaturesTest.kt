package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Charge at home, signed in, from the home screen's menu of the backend stand-in's charger-1: its
 * smart features.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeFeaturesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun featuresShowWhatTheChargerOffers() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerHome()
            scenario.clickWindowText(R.string.cah_home_features)
            assertEquals(R.id.featuresFragment, scenario.waitForDestination { it == R.id.featuresFragment })
            val offered = listOf(R.string.solar_forecast_charging, R.string.solar_surplus_charging, R.string.price_optimised_charging)
                .map { scenario.textOf(it) }
            val texts = scenario.waitForTexts { it.containsAll(offered) }
            assertTrue(texts.toString(), texts.containsAll(offered))
        }
    }

    private fun ActivityScenario<MainActivity>.openChargerHome() {
        // The features screen spins a progress indicator while it loads; with animations off, as a
        // user can set, its frames don't keep the main looper busy.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        signIn()
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
        waitForDestination { it == R.id.cahHomeFragment }
        waitForTexts { "Garage wallbox" in it }
    }
}
