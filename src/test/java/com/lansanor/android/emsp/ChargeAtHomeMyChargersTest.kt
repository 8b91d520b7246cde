package com.lansanor.android.emsp

import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Charge at home, signed in: the home tab with the backend stand-in's chargers.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeMyChargersTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInHomeShowsTheFirstChargerWithItsMenu() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            var history = ""
            scenario.onActivity { history = it.getString(R.string.cah_home_history) }
            val texts = scenario.waitForTexts { "Garage wallbox" in it && history in it }
            assertTrue(texts.toString(), "Garage wallbox" in texts && history in texts)
        }
    }
}
