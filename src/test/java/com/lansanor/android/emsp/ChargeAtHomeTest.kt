/*
 * Checks that the pairing deep link opened right after launch reaches the charger-type step, and
 * that this step lists all three type choices.
 */
package com.lansanor.android.emsp

import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Charge at home: the pairing deep link opens the first wizard step, which offers the charger types. */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun pairingLinkOffersTheChargerTypes() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // No sign-in precedes this navigation, so the link alone must lead into the wizard.
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.pairingLink))) }
            scenario.waitForDestination { it == R.id.pairChargerTypeFragment }
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The expected labels are resolved from resources, so they match whatever locale the
            // screen renders in.
            val choices = listOf(R.string.TEXT_ONE, R.string.TEXT_TWO, R.string.TEXT_THREE).map { context.getString(it) }
            // Waits until all three labels show at once. The assertion message then lists the
            // texts seen if any label is missing.
            val texts = scenario.waitForTexts { it.containsAll(choices) }
            assertTrue(texts.toString(), texts.containsAll(choices))
        }
    }
}
