/*
 * Opens three charge-at-home wizards for charger-1 through deep-link string resources whose
 * {chargerId} placeholder is replaced, drives their Compose screens by text and by semantics, and
 * checks what reached the backend server. The savings test clicks texts and waits for a PATCH to
 * the station features. The tariff test fills the text fields through the SetText semantics action
 * and waits to leave the wizard before it checks the energy-contract POST. The location test gives
 * Robolectric's Geocoder shadow one fixed address and checks both the PATCH and the stored home
 * location row.
 */
package com.lansanor.android.emsp

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * The energy wizards of the price-optimised charging of the backend stand-in's charger-1, opened
 * by their deep links: the savings threshold, the tariff (energy contract) and the location.
 */
@RunWith(AndroidJUnit4::class)
class EnergyWizardsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun savingsThresholdIsSavedThenInstantModeIsExplained() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        // Set before launch, so the activity starts with the animator duration scale already at 0.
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
            // The predicate looks at the server's request log, not at the screen's texts, so here
            // waitForTexts only serves as a wait for the PATCH.
            scenario.waitForTexts { backend.server.received.any { it.startsWith(patch) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(patch) })
            // The instant mode title has to appear after the save has been sent.
            scenario.waitForWindowText(R.string.setInstantModeTitle)
        }
    }

    @Test
    fun tariffWizardPairsTheChargerWithTheContractTyped() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_tariff).replace("{chargerId}", "charger-1"))) }
            scenario.waitForDestination { it == R.id.tariffWizardFragment }
            scenario.waitForWindowText(R.string.tariff_selection_title)

            scenario.clickWindowText(R.string.tariff_primary)
            scenario.waitForWindowText(R.string.selectContract_prompt)
            // Values go to the editable fields in windowNodes order: "K-1234" into the first and
            // "EC-5678" into the second.
            scenario.type("K-1234", "EC-5678")
            // Waits until the second value shows as a field's EditableText, so Submit is clicked
            // only once the typed contract is in the screen's state.
            scenario.waitForTexts { windowNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "EC-5678" } }
            scenario.clickWindowText(R.string.submit_button)
            val post = "POST /chargeathome/v1/energy-contracts"
            // Any destination other than the wizard counts as leaving it, and only then is the
            // POST looked for.
            scenario.waitForDestination { it != R.id.tariffWizardFragment }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(post) })
        }
    }

    @Test
    fun locationWizardSavesTheAddressOfTheChargersPlace() {
        val potsdam = Address(Locale.GERMANY).apply {
            thoroughfare = "Am Neuen Markt"
            subThoroughfare = "1"
            locality = "Potsdam"
            postalCode = "14467"
            countryCode = "DE"
            setAddressLine(0, "Am Neuen Markt 1, 14467 Potsdam")
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            shadowOf(GlobalContext.get().get<Geocoder>()).setFromLocation(listOf(potsdam))
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_charger_location).replace("{chargerId}", "charger-1"))) }
            scenario.waitForDestination { it == R.id.locationWizardFragment }
            scenario.waitForWindowText(R.string.location_picker_title)

            // The check is a substring match, so any shown text that contains "14467 Potsdam",
            // such as the full address line, satisfies it.
            val shown = scenario.waitForTexts { texts -> texts.any { "14467 Potsdam" in it } }
            assertTrue(shown.toString(), shown.any { "14467 Potsdam" in it })
            scenario.clickWindowText(R.string.location_picker_save)

            scenario.waitForDestination { it != R.id.locationWizardFragment }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("PATCH /chargeathome/v1/locations/home-loc-1") })
            val saved = backend.server.row("home_locations", "home-loc-1")
            // The stored address column is read as text and must contain the JSON fragment
            // "city":"Potsdam", which shows that the city reached the saved row and not only the
            // request.
            assertTrue(saved.toString(), "\"city\":\"Potsdam\"" in saved["address"].toString())
        }
    }

    /** Types [values] into the text fields of the screen, in their order. */
    private fun ActivityScenario<MainActivity>.type(vararg values: String) = onActivity {
        // Every window node that offers a SetText action counts as a field, in the order
        // windowNodes returns them.
        val fields = windowNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        // fields[i] throws if there are fewer fields than values, and action!! fails if a field's
        // SetText action has no function.
        values.forEachIndexed { i, value -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
    }
}
