package com.lansanor.android.emsp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The car step of onboarding (PairCarOnboardingFragment), after a sign-up from the welcome pages has its e-mail
 * verified: it opens the vehicle wizard, which comes back to it, and a brand the wizard offers signs in.
 */
@RunWith(AndroidJUnit4::class)
class CarOnboardingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun carStepOpensTheWizardAndIsLeft() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openWizardFromTheCarStep()
            scenario.clickWindowText(R.string.cancel)
            scenario.waitForWindowText(R.string.vcf_exit_confirm)
            scenario.clickWindowText(R.string.vcf_exit_confirm)
            assertEquals(R.id.pairCarOnboardingFragment, scenario.waitForDestination { it == R.id.pairCarOnboardingFragment })
            scenario.onActivity { it.findViewById<View>(R.id.secondaryButton).performClick() }
            val next = scenario.waitForDestination { it != R.id.pairCarOnboardingFragment && it != R.id.startupFragment }
            assertNotEquals(R.id.pairCarOnboardingFragment, next)
        }
    }

    @Test
    fun skodaAccountSignsIn() = brandSignsIn(R.string.skoda_brand, "SKODA")

    private fun brandSignsIn(brand: Int, carBrand: String) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openWizardFromTheCarStep()
            scenario.clickWindowText(brand)
            scenario.waitForWindowText(R.string.connecting_user_connect)
            scenario.clickWindowText(R.string.connecting_user_connect)
            var request: Intent? = null
            scenario.waitForTexts("the brand's sign-in started") {
                scenario.onActivity { shadowOf(it).nextStartedActivityForResult?.intent?.let { i -> request = i } }
                request != null
            }
            // The brand's browser step answers with a redirect to the brand's own redirect URI.
            val signIn = Robolectric.buildActivity(Class.forName(request!!.component!!.className).asSubclass(Activity::class.java), request).setup()
            val authorize = shadowOf(signIn.get()).nextStartedActivity.data!!
            val redirect = Uri.parse(authorize.getQueryParameter("redirect_uri") + "?code=brand-code&state=" + authorize.getQueryParameter("state"))
            val receiver = Robolectric.buildActivity(Class.forName(RECEIVER).asSubclass(Activity::class.java), Intent(Intent.ACTION_VIEW, redirect)).create()
            signIn.pause().newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
            val result = shadowOf(signIn.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            scenario.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
            scenario.waitForWindowText(R.string.setup_flow_consent_button_agree)
            assertEquals("\"$carBrand\"", backend.server.row("car_brand_users", "user-1")["car_brand"].toString())
        }
    }

    /** Signs up from the welcome pages, verifies the e-mail and sets up the car from the car step. */
    private fun ActivityScenario<MainActivity>.openWizardFromTheCarStep() {
        // The brand sign-in shows an endless progress indicator; animations off let the main looper idle.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // a user with no car yet: the wizard starts at the brands; the sign-up's e-mail is not verified yet
        backend.server.edit("cars", "car-1", "iam_id" to "someone-else")
        backend.server.edit("users", "user-1", "email_verified" to false)
        destinationAfterStart()
        onActivity { it.findViewById<View>(R.id.acceptButton).performClick() }
        waitForDestination { it == R.id.onboardingFragment }
        onActivity { it.findViewById<View>(R.id.signUpButton).performClick() }
        waitForDestination { it == R.id.verifyEmailFragment }
        backend.server.edit("users", "user-1", "email_verified" to true)
        // the screen asks every 2 s whether the address is verified
        var at: Int? = null
        waitForTexts { navigate { at = currentDestination?.id }; at == R.id.verifyEmailConfirmedFragment }
        onActivity { it.findViewById<View>(R.id.confirmButton).performClick() }
        assertEquals(R.id.pairCarOnboardingFragment, waitForDestination { it == R.id.pairCarOnboardingFragment })
        onActivity { it.findViewById<View>(R.id.primaryButton).performClick() }
        assertEquals(R.id.vcfWizardFragment, waitForDestination { it == R.id.vcfWizardFragment })
        waitForWindowText(R.string.skoda_brand)
    }

    private companion object {
        const val RECEIVER = "com.lansanor.android.esmp.brand_authentication.impl.idk.RedirectUriReceiverActivity"
    }
}
