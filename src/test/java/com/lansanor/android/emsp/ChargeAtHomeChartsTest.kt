package com.lansanor.android.emsp

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.ChargerStatusMapper
import unnamed.LoadState
import unnamed.SettingsStore
import unnamed.UiText
import java.time.LocalDate
import java.time.ZoneId

/**
 * The charger home's dashboard charts (feature flag on): the power chart of today's charging, and
 * the day before, which has none; the market price chart of the day its tabs pick.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeChartsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun powerChartShowsTodaysChargingAndStepsBackADay() {
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        // The records are edited before the launch, so the first statistics load already holds the
        // 01:00–03:00 charging.
        backend.chargeTodayFromOneToThree(today, zone)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerHomeWithCharts()
            val title = scenario.textOf(R.string.chart_power_title)
            val energy = scenario.textOf(R.string.chart_total_energy)
            // This is a var because it is read again after stepping back a day.
            var texts = scenario.waitForTexts { title in it && energy in it }
            assertTrue(texts.toString(), title in texts && energy in texts)
            // The request's prefix includes "GET " and the date is appended in ISO form, so only
            // day-statistics fetches for that exact date match.
            val day = "GET /chargeathome/v1/stations/charger-1/statistics/day/"
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("$day$today") })

            val previousDay = scenario.textOf(R.string.chart_previous_day)
            scenario.onActivity {
                // The node that carries the content description need not be clickable, so the
                // chain of parents is walked up to the first node with an OnClick action; first
                // throws, failing the test, if either search finds nothing.
                windowNodes().first { previousDay in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                    .let { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
                    .tap()
            }
            val empty = scenario.textOf(R.string.chart_empty_placeholder)
            texts = scenario.waitForTexts { empty in it }
            // The day before has no charging, so it shows the empty placeholder and no
            // total-energy text.
            assertTrue(texts.toString(), empty in texts && energy !in texts)
            // minusDays handles month and year boundaries, so the expected date is always the
            // calendar day before.
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("$day${today.minusDays(1)}") })
        }
    }

    @Test
    fun powerChartOfADayWithAGapShowsItsErrorState() {
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        backend.chargeTodayFromOneToThree(today, zone)
        // The charger went offline at 02:00: the day's intervals stop there, short of a whole day.
        backend.server.edit(
            "home_stations", "charger-1",
            "connection_state" to "disconnected",
            "last_connect" to today.atTime(2, 0).atZone(zone).toInstant().toString(),
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerHomeWithCharts()
            val title = scenario.textOf(R.string.chart_power_title)
            val empty = scenario.textOf(R.string.chart_empty_placeholder)
            val energy = scenario.textOf(R.string.chart_total_energy)
            val texts = scenario.waitForTexts { title in it && empty in it }
            // The chart shows the same placeholder for a day whose intervals stop short, and it
            // gives no energy total.
            assertTrue(texts.toString(), empty in texts && energy !in texts)
            assertTrue(backend.server.received.toString(), backend.server.received.any { "/statistics/day/$today" in it })
        }
    }

    @Test
    fun marketPriceChartShowsTomorrowsPricesOnItsTomorrowTab() {
        val tomorrow = LocalDate.now().plusDays(1)
        val zone = ZoneId.systemDefault()
        // Charger-1 idles today (top price 24 cents) and charges tomorrow 17:00-19:00, whose prices (38, 37 cents) top the day.
        backend.server.edit(
            "home_records", "home-record-1",
            "start_date_time" to tomorrow.atTime(17, 0).atZone(zone).toInstant().toString(),
            "stop_date_time" to tomorrow.atTime(19, 0).atZone(zone).toInstant().toString(),
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openChargerHomeWithCharts()
            scenario.waitForWindowText(R.string.chart_market_price_title)
            // The dashboard's charts (what its screen draws): today's market price axis steps down from 0.24, each step its own price; tomorrow's tops at 0.38.
            var labels: List<String>? = null
            // The mapper is called with the charger's id, and its result is collected below as a
            // flow of dashboard states.
            val charts = GlobalContext.get().get<ChargerStatusMapper>()(ChargerId("charger-1"))
            val job = CoroutineScope(Dispatchers.IO).launch {
                // Any state other than Success sets labels to null; each label keeps only its text
                // before the first space, so "0.24 x" becomes "0.24".
                charts.collect { labels = (it?.marketPriceChart as? LoadState.Success)?.data?.yAxis?.labels?.map { (it as UiText.PlainText).text.substringBefore(' ') } }
            }
            try {
                // Top price 24 cents over four equal steps: 0.24 / 4 = 0.06, giving 0.24, 0.18,
                // 0.12, 0.06, 0.00.
                waitUntil("today's market price axis 0.24 down to 0.00", { labels }) { labels == listOf("0.24", "0.18", "0.12", "0.06", "0.00") }
                scenario.clickWindowText(R.string.label_tomorrow)
                // Only the top label is checked; 0.38 is tomorrow's highest price, from the 17:00
                // charging.
                waitUntil("the market price chart's top label 0.38", { labels }) { labels?.first() == "0.38" }
            } finally {
                // The collector is cancelled even when a wait fails, so it cannot outlive the
                // test.
                job.cancel()
            }
            assertTrue(backend.server.received.toString(), backend.server.received.any { "/statistics/day/$tomorrow" in it })
        }
    }
}

/** Charger-1's first record charges today from 01:00 to 03:00 (in [zone]). */
internal fun BackendRule.chargeTodayFromOneToThree(today: LocalDate, zone: ZoneId) = server.edit(
    "home_records", "home-record-1",
    "start_date_time" to today.atTime(1, 0).atZone(zone).toInstant().toString(),
    "stop_date_time" to today.atTime(3, 0).atZone(zone).toInstant().toString(),
)

/** Signs in and opens the charger home with its charts, which are behind their feature flag (a tester turns it on in the debug options). */
internal fun ActivityScenario<MainActivity>.openChargerHomeWithCharts() {
    signIn()
    // runBlocking waits until the flag is stored, so the home screen reads it as on once the deep
    // link opens it.
    runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag("home-2-0-charts", true) }
    navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
    waitForDestination { it == R.id.cahHomeFragment }
}
