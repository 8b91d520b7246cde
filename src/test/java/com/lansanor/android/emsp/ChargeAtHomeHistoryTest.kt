/*
 * Tests charger-1's charging history screen from end to end: the listing, paging past the first
 * page, the last-week date filter, and exporting last month through the system download manager.
 * Every test starts from openHistory, a top-level helper that the filter tests share. It turns
 * animations off, signs in, follows the charge-at-home deep link, waits for the charger's name and
 * opens the history from the home menu. exportLastMonth continues from there into the export
 * sheet's last-month choice. Checks read the server's received request lines and the requests
 * recorded by Robolectric's shadow DownloadManager.
 */
package com.lansanor.android.emsp

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import org.robolectric.annotation.Config
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters

/**
 * Charge at home, signed in, from the home screen's menu of the backend stand-in's charger-1: its
 * charging history.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeHistoryTest {

    /**
     * Each test gets a fresh backend, so records copied in one test do not leak into another.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun historyListsTheChargersSessions() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            val texts = scenario.waitForTexts { "MARCH 2025" in it }
            assertTrue(texts.toString(), "MARCH 2025" in texts)
            // Matching on both the path prefix and station_id means only charger-1's list load
            // counts.
            assertTrue(backend.server.received.any { it.startsWith("GET /chargeathome/v1/chargingrecords?") && "station_id=charger-1" in it })
        }
    }

    @Test
    fun scrollingToTheEndPagesThroughAllRecords() {
        // 33 records of charger-1 (two in the data file): two pages of 25; the oldest alone in February.
        (0 until 30).forEach { i ->
            val start = Instant.parse("2025-03-11T00:00:00Z").minusSeconds(3600L * i)
            // This makes thirty copies of home-record-2, an hour apart going back from midnight
            // UTC on 11 March, each lasting 30 minutes. With i up to 29, the earliest starts at
            // 19:00Z on 9 March, so all of them stay in March.
            backend.server.copy("home_records", "home-record-2", "home-record-p$i", "start_date_time" to start.toString(),
                "created_at" to start.toString(), "stop_date_time" to start.plusSeconds(1800).toString())
        }
        // One extra record at the end of February, placed after all the March ones, so the
        // FEBRUARY 2025 header can show only once the last page is loaded.
        backend.server.copy("home_records", "home-record-2", "home-record-oldest", "start_date_time" to "2025-02-27T10:00:00Z",
            "created_at" to "2025-02-27T10:00:00Z", "stop_date_time" to "2025-02-27T11:00:00Z")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            // The first page must be shown before scrolling starts. The next wait scrolls again on
            // each poll, 5000 px at a time, on the first node that has a ScrollBy action, until
            // the February header appears.
            scenario.waitForTexts { "MARCH 2025" in it }
            // The user scrolls down until the list ends.
            val texts = scenario.waitForTexts { shown ->
                windowNodes().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                    ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 5000f) }
                "FEBRUARY 2025" in shown
            }
            assertTrue(texts.toString(), "FEBRUARY 2025" in texts)
            // A request carrying offset=25 is what proves that paging took place.
            assertTrue(backend.server.received.toString(), backend.server.received.any { "chargingrecords?" in it && "offset=25" in it })
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun dateFilterReloadsTheLastWeek() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            scenario.waitForWindowText(R.string.filter_date)
            scenario.clickWindowText(R.string.filter_date)
            scenario.waitForDestination { it == R.id.dateFilterBottomSheetDialogFragment }
            // The option is clicked through its container, inside the sheet that is the nav host's
            // top child fragment.
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val sheet = host.childFragmentManager.fragments.last() as DialogFragment
                sheet.requireView().findViewById<View>(R.id.lastWeekOption).findViewById<View>(R.id.container).performClick()
            }
            // After the choice, the filter chip shows the option's own label.
            val lastWeek = scenario.textOf(R.string.lastWeek)
            val texts = scenario.waitForTexts { lastWeek in it }
            assertTrue(texts.toString(), lastWeek in texts)
            // In this Sunday-first locale, the previous whole week runs from the Sunday before this week's to its Saturday.
            val sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusWeeks(1)
            val from = "start_date_time_after=" + sunday.atStartOfDay(ZoneId.systemDefault()).toInstant()
            // The end is the Saturday at LocalTime.MAX, so the instant prints with nanoseconds.
            // For example, if today is Wednesday the 12th, this week's Sunday is the 9th, and the
            // range runs from Sunday the 2nd to Saturday the 8th.
            val until = "start_date_time_before=" + sunday.plusDays(6).atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()
            // The lambda re-reads and decodes the received requests on every call, so the wait
            // sees new ones.
            val loads = { backend.server.received.filter { it.startsWith("GET /chargeathome/v1/chargingrecords?") }.map { URLDecoder.decode(it, "UTF-8") } }
            // The wait needs only the start bound; the assertion then requires both bounds in the
            // same request.
            scenario.waitForTexts { loads().any { from in it } }
            assertTrue(loads().toString(), loads().any { from in it && until in it })
        }
    }

    @Test
    fun exportsLastMonthAsAFile() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.exportLastMonth()
            val requested = scenario.textOf(R.string.downloadRequested)
            val texts = scenario.waitForTexts { requested in it }
            assertTrue(texts.toString(), requested in texts)
            // The export goes to the system download manager, which fetches the file from the backend.
            val downloads = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(DownloadManager::class.java))
            // Request ids 0 to 100 are probed; ids with no request give null and are dropped.
            val uris = (0L..100L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri }
            // single fails if there is no export request, or more than one.
            val export = uris.single { it.path == "/chargeathome/v1/chargingrecords/export" }
            // This is the first day of the previous month: from any day in May, for example, it
            // gives 1 April.
            val lastMonth = LocalDate.now().withDayOfMonth(1).minusMonths(1)
            assertEquals("charger-1", export.getQueryParameter("station_id"))
            assertEquals(lastMonth.atStartOfDay(ZoneId.systemDefault()).toInstant().toString(), export.getQueryParameter("start_date_time_after"))
        }
    }

    @Test
    fun exportIsFetchedWithTheSignedInUsersToken() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.exportLastMonth()
            scenario.waitForTexts { scenario.textOf(R.string.downloadRequested) in it }
            val downloads = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(DownloadManager::class.java))
            val export = (0L..100L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it) }
                .single { it.uri.path == "/chargeathome/v1/chargingrecords/export" }
            // This is the value of the Authorization header that the app attached. The test does
            // not check its form, only that the server accepts it.
            val token = export.requestHeaders.single { it.first == "Authorization" }.second
            // The stand-in serves the file to the download manager with that token.
            val served = (URL(export.uri.toString()).openConnection() as HttpURLConnection).run {
                setRequestProperty("Authorization", token)
                // Reading responseCode sends the request.
                responseCode
            }
            // The token is the failure message, so a refused token is shown in the output.
            assertEquals(token, 200, served)
        }
    }
}

/** Signs in and opens charger-1's charging history from the charge-at-home home screen's menu. */
internal fun ActivityScenario<MainActivity>.openHistory() {
    val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
    Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    signIn()
    navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
    waitForDestination { it == R.id.cahHomeFragment }
    // Waiting for the charger's name means the home has loaded charger-1 before its menu is used.
    waitForTexts { "Garage wallbox" in it }
    clickWindowText(R.string.cah_home_history)
    // The destination is asserted, not only awaited, so a wrong screen fails here rather than in a
    // later step.
    assertEquals(R.id.chargeAtHomeHistoryFragment, waitForDestination { it == R.id.chargeAtHomeHistoryFragment })
}

/** From the start: the history's export sheet, "last month". */
private fun ActivityScenario<MainActivity>.exportLastMonth() {
    // The caller then waits for the download-requested message.
    openHistory()
    waitForWindowText(R.string.cah_history_export)
    clickWindowText(R.string.cah_history_export)
    waitForWindowText(R.string.lastMonth)
    clickWindowText(R.string.lastMonth)
}
