/*
 * Tests the signed-in charge-at-home home and charger-1's night mode screen against BackendRule's
 * server. The home tests follow the deep link, wait for charger-1's texts and check the promo
 * tiles. The solar tile's navigation and its removal on return are checked, and so is the survey
 * tile's browser link, which nextViewed reads from Robolectric's record of started activities. The
 * night mode tests navigate with SettingsDirections and find the switch in the semantic trees
 * gathered by nodes and all. After tapping it, they check both the PUT request the server received
 * and the stored station, read back with get.
 */
package com.lansanor.android.emsp

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.robolectric.Shadows.shadowOf
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.SettingsDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL

/**
 * Charge at home, signed in: the home tab with the backend stand-in's chargers and its promo tiles, and a
 * charger's night mode (charger-1, night mode on).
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
            // The menu's history entry shows that the charger menu is displayed together with the
            // first charger.
            val texts = scenario.waitForTexts { "Garage wallbox" in it && history in it }
            assertTrue(texts.toString(), "Garage wallbox" in texts && history in texts)
        }
    }

    @Test
    fun promoTileOpensItsFeatureForTheCharger() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            scenario.waitForWindowText(R.string.cah_promo_solar_forecast_title)
            scenario.clickWindowText(R.string.cah_promo_button)
            // The solar forecast tile starts the PV charging onboarding, which leads on to the settings or the set-up.
            assertEquals(R.id.set_charge_limit, scenario.waitForDestination { it == R.id.set_charge_limit })
            var chargerId: String? = null
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The chargerId is read from the current back stack entry's arguments, so the app
                // must pass it as a string under that key.
                chargerId = host.navController.currentBackStackEntry?.arguments?.getString("chargerId")
            }
            assertEquals("charger-1", chargerId)

            // Back on the home, the opened tile is not offered again; the others stay.
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            // Both titles are read from resources. shown collects the texts of every window node
            // each time it is called, so the wait sees updates and can check that the solar title
            // is absent.
            val survey = scenario.textOf(R.string.cah_promo_survey_title)
            val solar = scenario.textOf(R.string.cah_promo_solar_forecast_title)
            val shown = { windowNodes().flatMap { it.shownTexts() } }
            scenario.waitForTexts("the survey tile without the solar tile") { survey in shown() && solar !in shown() }
            assertTrue(shown().toString(), survey in shown() && solar !in shown())
        }
    }

    @Test
    fun surveyTileOpensTheSurvey() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForWindowText(R.string.cah_promo_survey_title)
            scenario.clickWindowText(R.string.cah_promo_survey_button)
            // The survey button must open exactly the address held in the survey URL string
            // resource.
            assertEquals(scenario.textOf(R.string.cah_promo_survey_url), scenario.nextViewed())
        }
    }

    @Test
    fun nightModeFaqLinkOpensTheFaq() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        // Animations are turned off before launch so that loading indicators do not keep the main
        // looper busy.
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(SettingsDirections.toNightMode(ChargerId("charger-1"))) }
            var info: HtmlTextView? = null
            // The HtmlTextView is looked up again on every poll until it has text, since the
            // screen fills it only after loading.
            scenario.waitForTexts { scenario.onActivity { info = it.window.decorView.htmlTextView() }; info?.text?.isNotEmpty() == true }
            // A tap on the link hands its href to the text's link handler.
            scenario.onActivity {
                // single fails unless the text holds exactly one link.
                val link = (info!!.text as Spanned).getSpans(0, info!!.text.length, URLSpan::class.java).single()
                (info!!.movementMethod as HtmlTextView.UrlClickMovementMethod).onUrlClick(link.url)
            }
            val viewed = scenario.nextViewed()
            // Only the start of the address is checked, not the full address.
            assertTrue(viewed.toString(), viewed?.startsWith("https://support.example/faq/") == true)
        }
    }

    /** The address of the next page the app hands to a browser (ACTION_VIEW), once it does, or null after 10 s. */
    private fun ActivityScenario<MainActivity>.nextViewed(): String? {
        var viewed: String? = null
        waitForTexts("a started view of a link") {
            // On each poll, started intents are taken off the queue until the first ACTION_VIEW
            // intent, whose data is kept. Intents before it are consumed, while those after it
            // stay queued.
            onActivity { a -> generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.let { viewed = it.dataString } }
            viewed != null
        }
        return viewed
    }

    /**
     * A depth-first search for the first HtmlTextView under this view; it returns null when there
     * is none.
     */
    private fun View.htmlTextView(): HtmlTextView? = when (this) {
        is HtmlTextView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).htmlTextView() }
        else -> null
    }

    @Test
    fun nightModeShowsTheChargersSettingAndTurnsItOff() {
        // The screen keeps a progress indicator spinning (hidden); with animations off, as a user can
        // set, its frames don't keep the main looper busy for ever.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(SettingsDirections.toNightMode(ChargerId("charger-1"))) }
            // The switch must first show the on state stored on the server, so that the tap below
            // turns it off.
            scenario.waitForTexts("the night mode switched on") { switchState(scenario) == ToggleableState.On }
            assertEquals(ToggleableState.On, switchState(scenario))

            // The tap invokes the OnClick action of the first switch-like node, the same node that
            // switchState reads.
            scenario.onActivity { activity -> nodes(activity.window.decorView).first { it.isSwitch() }
                .config[SemanticsActions.OnClick].action!!.invoke() }
            val put = "PUT /chargeathome/v1/stations/charger-1/device-configuration/night-mode"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(put) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(put) })
            // The station is read back from the server to check that the PUT was stored, not just
            // sent.
            val stored = JSONObject(get("chargeathome/v1/stations/charger-1")).getJSONObject("device_config")
            assertEquals(false, stored.getBoolean("night_mode"))
        }
    }

    /**
     * Returns null while no switch is on screen.
     */
    private fun switchState(scenario: ActivityScenario<MainActivity>): ToggleableState? {
        var state: ToggleableState? = null
        scenario.onActivity { activity ->
            state = nodes(activity.window.decorView).firstOrNull { it.isSwitch() }
                ?.config?.getOrNull(SemanticsProperties.ToggleableState)
        }
        return state
    }

    /**
     * A node counts as a switch when it has both a toggle state and a click action.
     */
    private fun SemanticsNode.isSwitch() = config.getOrNull(SemanticsProperties.ToggleableState) != null &&
        config.getOrNull(SemanticsActions.OnClick) != null

    /**
     * Collects every node of each Compose root in the window, depth-first, through all.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The node comes first, then its children's subtrees in order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Sends a GET to the server's base URL plus the path, with a fixed bearer token. Reading
     * inputStream throws on an error status.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
