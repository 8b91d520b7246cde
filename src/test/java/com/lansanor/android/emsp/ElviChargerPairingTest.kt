/*
 * Walks the pairing flow from the pairing deep link into the form for a different charger, types
 * into its two fields, and checks what the form does with a 12-character and then a 13-character
 * charge point id. The refusal is checked on two sides: the input layout shows an error, and the
 * backend server received no claim request. The accepted id leads to the charger name screen, a
 * POST to the claim endpoint and the paired-charger texts. type sets text directly on an EditText
 * found by id inside onActivity.
 */
package com.lansanor.android.emsp

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import com.lansanor.android.emsp.charge_at_home.pair_charger.PairChargerNavItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Pairing a different charger (an Elvi) from the pairing deep link: its 13-character charge point
 * id and its security code, against the backend stand-in's claimable Elvi.
 */
@RunWith(AndroidJUnit4::class)
class ElviChargerPairingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun shortChargePointIdIsRefusedThenTheChargerIsClaimed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.pairingLink))) }
            scenario.waitForDestination { it == R.id.pairChargerTypeFragment }
            scenario.navigate { navigate(PairChargerNavItems.actionToDifferentChargerPairing()) }
            scenario.waitForDestination { it == R.id.pairingExitDestination }

            // The fields sit in their input layouts (hints and errors show there); the button has its words.
            scenario.waitForTexts { "Pair charger" in it }
            scenario.onActivity {
                // Matching each layout's editText id to the field ids typed into below ties every
                // typed field to the input layout whose error is read afterwards.
                assertEquals(R.id.chargePointIdEditText, it.findViewById<TextInputLayout>(R.id.chargePointIdInputLayout).editText?.id)
                assertEquals(R.id.securityCodeEditText, it.findViewById<TextInputLayout>(R.id.securityCodeInputLayout).editText?.id)
            }

            // 12 characters: the charge point id needs exactly 13.
            scenario.type(R.id.chargePointIdEditText, "EVBP12345678")
            scenario.type(R.id.securityCodeEditText, "secret1")
            scenario.onActivity { it.findViewById<View>(R.id.confirmButton).performClick() }
            // The error is read on the same pass right after the click, so the refusal must happen
            // on the click itself, before any network round trip.
            scenario.onActivity { assertNotNull(it.findViewById<TextInputLayout>(R.id.chargePointIdInputLayout).error) }
            // contains rather than startsWith, so a claim request with any method or path prefix
            // counts as sent.
            assertFalse(backend.server.received.any { it.contains("stations/claim") })

            // Only the charge point id is typed again; the security code "secret1" stays in its
            // field from the first attempt.
            scenario.type(R.id.chargePointIdEditText, "EVBP123456789")
            scenario.onActivity { it.findViewById<View>(R.id.confirmButton).performClick() }
            assertEquals(R.id.pairChargerNameFragment, scenario.waitForDestination { it == R.id.pairChargerNameFragment })
            // The whole request log is the assertion message, so a failure shows every request the
            // server received.
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("POST /chargeathome/v1/stations/claim") })
            val texts = scenario.waitForTexts { "Elvi" in it && "Your charger is paired" in it }
            assertTrue(texts.toString(), "Elvi" in texts && "Your charger is paired" in texts)
        }
    }

    private fun ActivityScenario<MainActivity>.type(field: Int, text: String) =
        onActivity { it.findViewById<EditText>(field).setText(text) }
}
