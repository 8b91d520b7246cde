package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import java.time.LocalDate
import java.time.ZoneId
import unnamed.SettingsStore

/**
 * Charge at home from the start, with the backend stand-in's chargers: the home pages through them,
 * the sign-in sheet leads to the sign-in, solar surplus charging is switched on, and the home's add
 * button opens the pairing (a typed feed-in price: FeedInPriceTest; the PV set-up: PvWizardTest).
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeJobsTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun animationsOff() {
        // Progress indicators spin while screens load; with animations off, as a user can set,
        // their frames don't keep the main looper busy.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun homePagesThroughAllChargers() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHome()
            var title = ""
            scenario.onActivity { title = it.getString(R.string.chargerName, "Dev") }
            assertTrue(scenario.waitForTexts { title in it }.toString(), title in scenario.waitForTexts { title in it })
            scenario.onActivity {
                windowNodes().first { it.config.getOrNull(SemanticsActions.PageRight) != null }
                    .config[SemanticsActions.PageRight].action!!.invoke()
            }
            val texts = scenario.waitForTexts { "Driveway" in it }
            assertTrue(texts.toString(), "Driveway" in texts)
            scenario.clickWindowText(R.string.cah_home_settings)
            scenario.waitForDestination { it == R.id.chargerSettingsFragment }
            scenario.onActivity { assertTrue(backend.server.received.any { "charger-2" in it }) }
        }
    }

    @Test
    fun addChargerOpensThePairing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHome()
            scenario.clickWindowText(R.string.cah_home_add_charger)
            assertEquals(R.id.pairChargerTypeFragment, scenario.waitForDestination { it == R.id.pairChargerTypeFragment })
        }
    }

    @Test
    fun signInSheetLinksReachTheSignIn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // The login goes on by itself (the browser step of the stand-in), so the screens passed are recorded.
            val passed = mutableListOf<Int>()
            scenario.navigate { addOnDestinationChangedListener { _, destination, _ -> passed += destination.id } }
            // The hint's sign-in link, as a tap on it hands its href to the text's link handler.
            scenario.openSignInSheet { sheet ->
                val hint = sheet.findViewById<HtmlTextView>(R.id.descriptionTextView)
                val link = (hint.text as Spanned).getSpans(0, hint.text.length, URLSpan::class.java).single()
                (hint.movementMethod as HtmlTextView.UrlClickMovementMethod).onUrlClick(link.url)
            }
            // The sign-in finishes (the stand-in's browser step) before the sheet is opened again.
            scenario.waitForDestination { R.id.loginFragment in passed && it != R.id.loginFragment }
            assertTrue(passed.toString(), R.id.loginFragment in passed)
            passed.clear()
            scenario.openSignInSheet { sheet -> sheet.findViewById<View>(R.id.registerButton).performClick() }
            scenario.waitForDestination { R.id.loginFragment in passed && it != R.id.loginFragment }
            assertTrue(passed.toString(), R.id.loginFragment in passed)
        }
    }

    /** Opens the charge-at-home sign-in sheet (the home's pairing link when signed out) and acts on its view. */
    private fun ActivityScenario<MainActivity>.openSignInSheet(act: (View) -> Unit) {
        navigate { navigate(Uri.parse(it.getString(R.string.pairingUnauthorizedLink))) }
        waitForDestination { it == R.id.chargeAtHomeSignInDialog }
        waitForTexts("the sign-in sheet") { true }
        onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            act(host.childFragmentManager.fragments.last().requireView())
        }
    }

    @Test
    fun solarSurplusIsSwitchedOn() {
        backend.server.edit(
            "home_stations", "charger-1",
            "station_features" to mapOf(
                "pv_forecast_charging" to mapOf("is_enabled" to false, "pv_threshold" to 1400),
                "pv_surplus_charging" to mapOf("mode" to "disabled", "modbus_state" to "ready"),
            ),
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // Solar surplus charging is behind its feature flag; a tester turns it on in the debug options.
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("pv-surplus-charging", true) }
            scenario.navigate {
                navigate(Uri.parse(it.getString(R.string.deeplink_cah_pv_surplus_charging).replace("{chargerId}", "charger-1")))
            }
            scenario.waitForDestination { it == R.id.solarSurplusSettingsFragment }
            scenario.waitForTexts("the solar surplus switch") { switch() != null }
            scenario.onActivity { switch()!!.tap() }
            val put = "PUT /chargeathome/v1/stations/charger-1/device-configuration/pv-surplus-charging"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(put) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(put) })
        }
    }

    @Test
    fun marketPriceChartShowsTodaysPrices() {
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        backend.chargeTodayFromOneToThree(today, zone)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerHomeWithCharts()
            val title = scenario.textOf(R.string.chart_market_price_title)
            val texts = scenario.waitForTexts { title in it }
            assertTrue(texts.toString(), title in texts)
        }
    }

    private fun switch() = windowNodes().firstOrNull {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Switch && it.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    private fun ActivityScenario<MainActivity>.openHome() {
        signIn()
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
        waitForDestination { it == R.id.cahHomeFragment }
        waitForTexts { "Garage wallbox" in it }
    }
}
