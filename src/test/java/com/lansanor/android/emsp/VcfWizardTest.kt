package com.lansanor.android.emsp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun brandAccountIsLinkedThroughTheBrandSignIn() {
        // no manual car: the wizard starts at the brand choice
        backend.server.edit("cars", "car-1", "iam_id" to "someone-else")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.toVehicleSetupWizard, bundleOf("source" to "home_vcf_promo")) }
            scenario.waitForWindowText(R.string.vw_brand)
            scenario.clickWindowText(R.string.vw_brand)
            scenario.waitForWindowText(R.string.connecting_user_connect)
            scenario.clickWindowText(R.string.connecting_user_connect)
            var request: Intent? = null
            scenario.waitForTexts {
                scenario.onActivity { shadowOf(it).nextStartedActivityForResult?.intent?.takeIf { i -> i.component?.className == SIGN_IN }?.let { i -> request = i } }
                request != null
            }
            // the brand sign-in opens the brand's authorize page in the browser
            val signIn = Robolectric.buildActivity(Class.forName(request!!.component!!.className).asSubclass(Activity::class.java), request).setup()
            val authorize = shadowOf(signIn.get()).nextStartedActivity.data!!
            assertTrue(authorize.toString(), authorize.toString().contains("code_challenge_method=S256"))
            // the brand's page signs the user in and redirects back to the app with a code
            val redirect = Uri.parse("sample-auth-prod://oauth/brand?code=brand-code&state=" + authorize.getQueryParameter("state"))
            val receiver = Robolectric.buildActivity(Class.forName(RECEIVER).asSubclass(Activity::class.java), Intent(Intent.ACTION_VIEW, redirect)).create()
            signIn.pause().newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
            val result = shadowOf(signIn.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            scenario.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
            // the linked brand has no consent yet: the wizard asks for it
            scenario.waitForWindowText(R.string.setup_flow_consent_button_agree)
            assertTrue(backend.server.received.toString(), "PUT /car-details/v1/smart-charging/idk-users" in backend.server.received)
            assertEquals("\"VW\"", backend.server.row("car_brand_users", "user-1")["car_brand"].toString())
        }
    }

    private companion object {
        const val SIGN_IN = "com.lansanor.android.esmp.brand_authentication.impl.idk.IdkAuthActivity"
        const val RECEIVER = "com.lansanor.android.esmp.brand_authentication.impl.idk.RedirectUriReceiverActivity"
    }
}
