/*
 * Drives the price-optimised charging screen under Robolectric, from MainActivity through sign-in
 * and the charge-at-home home screen into its smart features. Each test turns the feature flag on
 * through the SettingsStore from Koin before it deep-links to the home screen, so the features
 * list offers the entry. The screen is Compose, so checks read semantics nodes from windowNodes()
 * rather than views. switchState, switchEnabled and the tap all pick the first node that isSwitch
 * accepts. storedEnabled reads the backend's row back, so a test can tell that a PATCH really
 * changed the stored feature and not only the switch on screen.
 */
package com.lansanor.android.emsp

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.provider.Settings
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import unnamed.SettingsStore

/**
 * Price-optimised charging of the backend stand-in's charger-1 (another provider's contract, the
 * feature off), reached from the smart features of the charger's home screen, with the feature
 * flag on.
 */
@RunWith(AndroidJUnit4::class)
class PriceOptimisedChargingTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend;
     * its received list holds request lines such as the PATCH matched below.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * The switch starts off, and the tariff line must name the geocoded address. The tap must then
     * turn on both the shown switch and the backend's stored flag.
     */
    @Test
    fun switchingItOnIsSentToTheCharger() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        // An animator scale of 0 makes animations end at once, so they are not still running while
        // the test polls the screen.
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val place = Address(Locale.GERMANY).apply { thoroughfare = "Example Street"; subThoroughfare = "1"; locality = "Berlin"; postalCode = "10115" }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The geocoder knows the charger's place.
            shadowOf(GlobalContext.get().get<Geocoder>()).setFromLocation(listOf(place))
            scenario.signIn()
            // Price-optimised charging is behind its feature flag; a tester turns it on in the debug options.
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("price-optimized-charging", true) }
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            // The home screen must have loaded the station and shown its name before its features
            // entry is clicked.
            scenario.waitForTexts { "Garage wallbox" in it }
            scenario.clickWindowText(R.string.cah_home_features)
            scenario.waitForDestination { it == R.id.featuresFragment }
            scenario.waitForWindowText(R.string.price_optimised_charging)
            scenario.clickWindowText(R.string.price_optimised_charging)
            // The assert compares the id that waitForDestination returns, so a mismatch names the
            // screen that was reached.
            assertEquals(R.id.priceOptimisedChargingFragment, scenario.waitForDestination { it == R.id.priceOptimisedChargingFragment })
            // Off and enabled are awaited together, so the tap below lands on a loaded, usable
            // switch and not on one still disabled while data arrives.
            scenario.waitForTexts("the feature switch off and enabled") { switchState() == ToggleableState.Off && switchEnabled() }
            assertEquals(ToggleableState.Off, switchState())
            // Keeps the resource text up to its first "%" and appends the address. If the resource
            // reads "X %1$s", fixed becomes "X Example Street 1, 10115 Berlin". With no "%" the
            // whole text is kept.
            val fixed = scenario.textOf(R.string.poc_tariff_fixed).substringBefore("%") + "Example Street 1, 10115 Berlin"
            // Matching by prefix ignores whatever the tariff text adds after the address.
            scenario.waitForTexts { windowNodes().any { n -> n.shownTexts().any { it.startsWith(fixed) } } }
            assertTrue(windowNodes().flatMap { it.shownTexts() }.toString(), windowNodes().any { n -> n.shownTexts().any { it.startsWith(fixed) } })

            // Taps the same first toggleable, clickable node that switchState reads.
            scenario.onActivity { windowNodes().first { it.isSwitch() }.tap() }
            // Below it is matched with startsWith, so anything a received entry holds after the
            // path does not matter.
            val patch = "PATCH /chargeathome/v1/stations/charger-1/features"
            // Waits for both the UI and the backend row to show On, so the asserts below do not
            // race the PATCH.
            scenario.waitForTexts("the feature switched on and stored") { switchState() == ToggleableState.On && storedEnabled() }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(patch) })
            assertTrue(storedEnabled())
            scenario.waitForWindowText(R.string.poc_enabled_info)
        }
    }

    /**
     * Deleting the set-up and confirming it in the dialog brings back the two texts the screen
     * shows when nothing is set up.
     */
    @Test
    fun deletingTheSetupShowsItsStart() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("price-optimized-charging", true) }
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForTexts { "Garage wallbox" in it }
            scenario.clickWindowText(R.string.cah_home_features)
            scenario.waitForWindowText(R.string.price_optimised_charging)
            scenario.clickWindowText(R.string.price_optimised_charging)
            scenario.waitForWindowText(R.string.delete_setup_btn_label)
            scenario.clickWindowText(R.string.delete_setup_btn_label)
            scenario.waitForWindowText(R.string.delete_setup_title)
            // The dialog's confirm button, drawn in the dialog's window after the screen's own.
            val delete = scenario.textOf(R.string.delete_setup_btn_label)
            // The label's own text node may not be clickable, so generateSequence walks up its
            // parents to the first node with an OnClick action and taps that. first() throws if no
            // ancestor is clickable.
            scenario.onActivity { generateSequence(windowNodes().last { delete in it.shownTexts() }) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.tap() }
            val start = listOf(scenario.textOf(R.string.poc_tariff_not_set), scenario.textOf(R.string.poc_vehicle_not_connected))
            // containsAll needs each start text to equal a whole shown text, not just its prefix.
            scenario.waitForTexts("the set-up's start texts $start") { windowNodes().flatMap { n -> n.shownTexts() }.containsAll(start) }
            assertTrue(windowNodes().flatMap { it.shownTexts() }.toString(), windowNodes().flatMap { it.shownTexts() }.containsAll(start))
        }
    }

    /**
     * The car's edit link leads to the car description screen.
     */
    @Test
    fun editVehicleOpensTheCarEnteredByHand() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openPriceOptimisedCharging()
            scenario.waitForWindowText(R.string.poc_vehicle_edit)
            scenario.clickWindowText(R.string.poc_vehicle_edit)
            assertEquals(R.id.carDescriptionFragment, scenario.waitForDestination { it == R.id.carDescriptionFragment })
        }
    }

    @Test
    fun supportAndPrivacyLinksOpenTheirScreens() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openPriceOptimisedCharging()
            scenario.waitForWindowText(R.string.contact_support)
            scenario.clickWindowText(R.string.contact_support)
            assertEquals(R.id.helpAndSupportFragment, scenario.waitForDestination { it == R.id.helpAndSupportFragment })
            // Back from help and support returns to the feature screen, where the privacy link is
            // then looked up.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.waitForWindowText(R.string.legal_menu_privacy)
            scenario.clickWindowText(R.string.legal_menu_privacy)
            assertEquals(R.id.legalFragment, scenario.waitForDestination { it == R.id.legalFragment })
        }
    }

    /** Signs in and opens charger-1's price-optimised charging from the smart features of its home, with the feature flag on. */
    private fun ActivityScenario<MainActivity>.openPriceOptimisedCharging() {
        // These are the same steps as the first test, without priming the geocoder. They end only
        // once the feature screen is the current destination.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        signIn()
        runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("price-optimized-charging", true) }
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
        waitForTexts { "Garage wallbox" in it }
        clickWindowText(R.string.cah_home_features)
        waitForWindowText(R.string.price_optimised_charging)
        clickWindowText(R.string.price_optimised_charging)
        waitForDestination { it == R.id.priceOptimisedChargingFragment }
    }

    /** Whether the stand-in holds charger-1's price-optimised charging on. */
    private fun storedEnabled(): Boolean {
        // The casts and !! make a missing or differently shaped feature entry fail with an
        // exception, not read as off.
        val features = backend.server.row("home_stations", "charger-1")["station_features"] as JsonObject
        return (features["grid_price_optimized_charging"] as JsonObject)["is_enabled"]!!.jsonPrimitive.boolean
    }

    /**
     * The result is null while no switch node is on screen, so the waits keep polling.
     */
    private fun switchState(): ToggleableState? =
        windowNodes().firstOrNull { it.isSwitch() }?.config?.getOrNull(SemanticsProperties.ToggleableState)

    /**
     * Compose marks a disabled node with the Disabled property, so its absence means enabled. With
     * no switch node the chain yields null == null, which is true, so callers pair this with
     * switchState.
     */
    private fun switchEnabled(): Boolean =
        windowNodes().firstOrNull { it.isSwitch() }?.config?.getOrNull(SemanticsProperties.Disabled) == null

    /**
     * Requiring both a toggleable state and a click action excludes plain texts and buttons.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.isSwitch() =
        config.getOrNull(SemanticsProperties.ToggleableState) != null && config.getOrNull(SemanticsActions.OnClick) != null
}
