package com.lansanor.android.emsp

import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The vehicle connection wizard (VcfWizardFragment), opened as the home dashboard's vehicle promo
 * opens it, for a user whose car brand account is linked but not consented yet.
 */
@RunWith(AndroidJUnit4::class)
class VcfWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun consentAndVehicleAreSetFromTheWizard() {
        backend.server.add("car_brand_users", "id" to "user-1", "car_brand" to "VW", "consent_version" to null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.toVehicleSetupWizard, bundleOf("source" to "home_vcf_promo")) }
            assertEquals(R.id.vcfWizardFragment, scenario.waitForDestination { it == R.id.vcfWizardFragment })
            // the brand is linked without consent: the wizard asks for it first
            scenario.waitForWindowText(R.string.setup_flow_consent_button_agree)
            scenario.clickWindowText(R.string.setup_flow_consent_button_agree)
            scenario.waitForWindowText(R.string.vcf_step_select_vehicle)
            assertTrue(backend.server.received.toString(),
                "POST /car-details/v1/smart-charging/idk-users/consent-document" in backend.server.received)
            assertEquals("\"3\"", backend.server.row("car_brand_users", "user-1")["consent_version"].toString())
            // the landing page's first step lists the brand account's cars; the picked one is selected
            scenario.clickWindowText(R.string.vcf_step_select_vehicle)
            val vin = "WSTUB000000000002"
            scenario.waitForTexts { vin in windowNodes().flatMap { it.shownTexts() } }
            scenario.onActivity { windowNodes().first { vin in it.shownTexts() }.let { node ->
                generateSequence(node) { it.parent }.first { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }.tap()
            } }
            scenario.clickWindowText(R.string.check)
            scenario.waitForWindowText(R.string.vcf_step_select_profile)
            assertEquals("\"$vin\"", backend.server.row("car_brand_users", "user-1")["selected_vin"].toString())
        }
    }
}
