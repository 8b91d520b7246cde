package com.lansanor.android.emsp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStore

/**
 * The vehicle (VCF) wizard, opened from the vehicle row of charger-1's price-optimised charging by
 * a user with no car: the user links a brand account through the brand's sign-in and gives its consent.
 */
@RunWith(AndroidJUnit4::class)
class VcfWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun brandIsLinkedAndConsentedFromPriceOptimisedCharging() {
        // The brand sign-in shows an endless progress indicator while the browser is open; with animations
        // on, Robolectric's frames (each advancing the clock) never let the main looper idle.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        backend.server.edit("cars", "car-1", "iam_id" to "someone-else")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("price-optimized-charging", true) }
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForTexts { "Garage wallbox" in it }
            scenario.clickWindowText(R.string.cah_home_features)
            scenario.waitForWindowText(R.string.price_optimised_charging)
            scenario.clickWindowText(R.string.price_optimised_charging)
            scenario.waitForWindowText(R.string.poc_vehicle_connect)
            scenario.clickWindowText(R.string.poc_vehicle_connect)
            assertEquals(R.id.vcfWizardFragment, scenario.waitForDestination { it == R.id.vcfWizardFragment })
            scenario.waitForWindowText(R.string.vw_brand)
            scenario.clickWindowText(R.string.vw_brand)
            scenario.waitForWindowText(R.string.connecting_user_connect)
            scenario.clickWindowText(R.string.connecting_user_connect)
            var request: Intent? = null
            scenario.waitForTexts("the brand's sign-in started") {
                scenario.onActivity { shadowOf(it).nextStartedActivityForResult?.intent?.let { i -> request = i } }
                request != null
            }
            // Robolectric only records the started brand sign-in: run it, answer its browser step with the
            // brand's redirect, and hand its result back to the app.
            val signIn = Robolectric.buildActivity(Class.forName(request!!.component!!.className).asSubclass(Activity::class.java), request).setup()
            val authorize = shadowOf(signIn.get()).nextStartedActivity.data!!
            val redirect = Uri.parse("sample-auth-prod://oauth/brand?code=brand-code&state=" + authorize.getQueryParameter("state"))
            val receiver = Robolectric.buildActivity(Class.forName(RECEIVER).asSubclass(Activity::class.java), Intent(Intent.ACTION_VIEW, redirect)).create()
            signIn.pause().newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
            val result = shadowOf(signIn.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            scenario.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
            // the linked brand has no consent yet: the wizard asks for it
            scenario.waitForWindowText(R.string.setup_flow_consent_button_agree)
            assertTrue(backend.server.received.toString(), "PUT /car-details/v1/smart-charging/idk-users" in backend.server.received)
            scenario.clickWindowText(R.string.setup_flow_consent_button_agree)
            scenario.waitForWindowText(R.string.vcf_step_select_vehicle)
            assertTrue(backend.server.received.toString(),
                "POST /car-details/v1/smart-charging/idk-users/consent-document" in backend.server.received)
            assertEquals("\"3\"", backend.server.row("car_brand_users", "user-1")["consent_version"].toString())
        }
    }

    private companion object {
        const val RECEIVER = "com.lansanor.android.esmp.brand_authentication.impl.idk.RedirectUriReceiverActivity"
    }
}
