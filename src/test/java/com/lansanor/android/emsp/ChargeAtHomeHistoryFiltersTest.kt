/*
 * Drives charger-1's charging history through its filter and export sheets and checks what
 * actually reaches the backend: the GET requests for chargingrecords that the server received,
 * read by loads, and the export requests handed to Robolectric's shadow DownloadManager, read by
 * downloads and exports. Each test opens the history with openHistory, then opens a bottom sheet
 * and works the views of the dialog that topDialog finds. It then waits until both the screen and
 * the recorded requests show the chosen filter. The expected start instants come from startOf in
 * the system default zone, so the assertions hold only while the app builds its bounds in that
 * zone too.
 */
package com.lansanor.android.emsp

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The charging history of the backend stand-in's charger-1 (records in March 2025, one on card-1),
 * filtered by a range of its own, by a month and by a card from the filter chips.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeHistoryFiltersTest {

    /**
     * Gives each test its own backend; loads reads the requests its server has received.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun ownRangeFromTheDatePicker() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openDateFilterOption(R.id.selectRangeOption)
            // The range option leads to a range sheet, and its start-date button opens a date
            // picker as a further navigation destination.
            scenario.waitForDestination { it == R.id.dateFilterBottomSheetDateRangeDialog }
            scenario.onActivity { it.topDialog().requireView().findViewById<View>(R.id.startDateButton).performClick() }
            scenario.waitForDestination { it == R.id.datePickerDialog }
            scenario.onActivity {
                (it.topDialog().requireDialog() as DatePickerDialog).apply {
                    // DatePicker months are zero-based, so 2 is March. The start is 10 March 2025,
                    // the month that holds charger-1's records.
                    datePicker.updateDate(2025, 2, 10)
                    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
            }
            // Confirming the picker returns to the range sheet. The end date is not touched, so
            // the label below expects it to be today.
            scenario.waitForDestination { it == R.id.dateFilterBottomSheetDateRangeDialog }
            scenario.onActivity { it.topDialog().requireView().findViewById<View>(R.id.applyButton).performClick() }

            // With the pattern dd MMM yy, the start reads 10 Mar 25 in an English default locale.
            // The end part is today's date in the same pattern, so the expected label changes from
            // day to day.
            val label = "10 Mar 25 - " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yy"))
            // The label shows before the filtered request goes out on a slow machine: wait for both.
            val texts = scenario.waitForTexts { label in it && loads().any { r -> "start_date_time_after=${startOf(LocalDate.of(2025, 3, 10))}" in r } }
            // These assertions repeat the waited-for condition, so a failure reports the texts or
            // requests that were seen.
            assertTrue(texts.toString(), label in texts)
            assertTrue(loads().toString(), loads().any { "start_date_time_after=${startOf(LocalDate.of(2025, 3, 10))}" in it })
        }
    }

    @Test
    fun monthFromTheMonthlyOverview() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openDateFilterOption(R.id.selectMonthOption)
            scenario.waitForDestination { it == R.id.monthlyOverviewBottomSheetDialogFragment }
            scenario.onActivity {
                val months = it.topDialog().requireView().findViewById<ExpandableListView>(R.id.expandableListView)
                // The groups are the years from this one back; last year's months run from December.
                months.expandGroup(1)
                // Group 1 is last year. Its months run from December, so child 9 is March:
                // December is 0, November 1, and so on down to March at 9.
                val march = months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 9))
                // performItemClick takes a flat list position, which counts the expanded group
                // headers and children above the item; that is why the packed position is
                // converted first.
                months.performItemClick(null, march, 0)
            }
            // This is the first day of March last year, matching the child picked above. The label
            // formats as the full month name and a four-digit year.
            val march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(1)
            val label = march.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            // The label shows before the filtered request goes out on a slow machine: wait for both.
            val texts = scenario.waitForTexts { label in it && loads().any { r -> "start_date_time_after=${startOf(march)}" in r } }
            assertTrue(texts.toString(), label in texts)
            assertTrue(loads().toString(), loads().any { "start_date_time_after=${startOf(march)}" in it })
        }
    }

    @Test
    fun cardFromTheCardFilter() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            scenario.waitForWindowText(R.string.cah_history_filter_card)
            scenario.clickWindowText(R.string.cah_history_filter_card)
            scenario.waitForDestination { it == R.id.cardFilterBottomSheetDialogFragment }
            // The card row may appear after the sheet does, so the search is retried inside the
            // wait until a TextView with exactly that masked number exists. The var carries the
            // view out of the onActivity callback.
            var card: View? = null
            scenario.waitForTexts { scenario.onActivity { card = it.topDialog().requireView().withText("•••• 0001") }; card != null }
            scenario.onActivity {
                // The row is clicked before apply, both in one main-thread callback.
                card!!.performClick()
                it.topDialog().requireView().findViewById<View>(R.id.applyButton).performClick()
            }
            // The card filter is visible only in the request: rfid_card_id carries the card's id,
            // card-1, not the masked number shown in the sheet.
            scenario.waitForTexts { loads().any { "rfid_card_id=card-1" in it } }
            assertTrue(loads().toString(), loads().any { "rfid_card_id=card-1" in it })
        }
    }

    @Test
    fun exportOfAChosenMonthDownloadsThatMonth() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            scenario.waitForWindowText(R.string.cah_history_export)
            scenario.clickWindowText(R.string.cah_history_export)
            // The export sheet offers a month or a range; choosing a month reuses the monthly
            // overview sheet.
            scenario.waitForWindowText(R.string.selectMonth)
            scenario.clickWindowText(R.string.selectMonth)
            scenario.waitForDestination { it == R.id.monthlyOverviewBottomSheetDialogFragment }
            scenario.onActivity {
                val months = it.topDialog().requireView().findViewById<ExpandableListView>(R.id.expandableListView)
                // This is the same position as in monthFromTheMonthlyOverview: last year's March.
                months.expandGroup(1)
                months.performItemClick(null, months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 9)), 0)
            }
            val march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(1)
            scenario.waitForTexts("an export handed to the download manager") { exports().isNotEmpty() }
            // Any recorded export may match. Its start must equal the first instant of that March
            // in the default zone.
            assertTrue(exports().toString(), exports().any { it.getQueryParameter("start_date_time_after") == startOf(march) })
            // The stand-in serves the download manager that month's records, with the signed-in user's token.
            val request = org.robolectric.Shadows.shadowOf(downloads().single())
            // The shadow download manager does not fetch anything, so the test fetches the file
            // itself, sending the Authorization header value that the app set on the download
            // request.
            val rows = (java.net.URL(request.uri.toString()).openConnection() as java.net.HttpURLConnection).run {
                setRequestProperty("Authorization", request.requestHeaders.single { it.first == "Authorization" }.second)
                inputStream.bufferedReader().readLines().drop(1)
            }
            // The first line is dropped as a header. Every remaining row must start with the year
            // and month of that March, because LocalDate.toString is ISO yyyy-MM-dd and take(7)
            // leaves yyyy-MM.
            assertTrue(rows.toString(), rows.isNotEmpty() && rows.all { it.startsWith(march.toString().take(7)) })
        }
    }

    @Test
    fun exportOfAnOwnRangeDownloadsThatRange() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openHistory()
            scenario.waitForWindowText(R.string.cah_history_export)
            scenario.clickWindowText(R.string.cah_history_export)
            scenario.waitForWindowText(R.string.selectRange)
            scenario.clickWindowText(R.string.selectRange)
            scenario.waitForDestination { it == R.id.exportBottomSheetDateRangeFragment }
            scenario.onActivity { it.topDialog().requireView().findViewById<View>(R.id.startDateButton).performClick() }
            scenario.waitForDestination { it == R.id.datePickerDialog }
            // The start is 20 days before today, so it moves with the run date. The assertion
            // derives its expected instant from this same value.
            val start = LocalDate.now().minusDays(20)
            scenario.onActivity {
                (it.topDialog().requireDialog() as DatePickerDialog).apply {
                    // LocalDate months are 1-based and DatePicker months are 0-based, hence the
                    // minus one.
                    datePicker.updateDate(start.year, start.monthValue - 1, start.dayOfMonth)
                    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
            }
            scenario.waitForDestination { it == R.id.exportBottomSheetDateRangeFragment }
            var export: View? = null
            // The export button is looked up again on each poll. It must be both shown and enabled
            // before the click, since it may not be ready when the sheet returns.
            scenario.waitForTexts("the range sheet's export button enabled") {
                scenario.onActivity { export = it.topDialog().requireView().findViewById(R.id.exportButton) }
                export!!.isShown && export!!.isEnabled
            }
            scenario.onActivity { export!!.performClick() }
            scenario.waitForTexts("an export handed to the download manager") { exports().isNotEmpty() }
            assertTrue(exports().toString(), exports().any { it.getQueryParameter("start_date_time_after") == startOf(start) })
        }
    }

    /**
     * These are the URIs of the export downloads, one per request, in request-id order.
     */
    private fun exports() = downloads().map { org.robolectric.Shadows.shadowOf(it).uri }

    /**
     * The shadow DownloadManager is probed by id from 0 to 100; ids with no request give null and
     * are dropped, so requests beyond id 100 are never seen. Only requests whose path is the
     * chargingrecords export endpoint are kept.
     */
    private fun downloads() = org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider
        .getApplicationContext<android.content.Context>().getSystemService(android.app.DownloadManager::class.java))
        .let { downloads -> (0L..100L).mapNotNull { downloads.getRequest(it) } }
        .filter { org.robolectric.Shadows.shadowOf(it).uri.path == "/chargeathome/v1/chargingrecords/export" }

    /**
     * Opens the date filter sheet and taps the given option. The click goes to the option's inner
     * container view, not to the option's root view.
     */
    private fun ActivityScenario<MainActivity>.openDateFilterOption(option: Int) {
        openHistory()
        waitForWindowText(R.string.filter_date)
        clickWindowText(R.string.filter_date)
        waitForDestination { it == R.id.dateFilterBottomSheetDialogFragment }
        onActivity { it.topDialog().requireView().findViewById<View>(option).findViewById<View>(R.id.container).performClick() }
    }

    /**
     * The top dialog is the last fragment in the nav host's child fragment manager. The call
     * throws if there are no fragments or if that last fragment is not a DialogFragment.
     */
    private fun MainActivity.topDialog(): DialogFragment {
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.fragments.last() as DialogFragment
    }

    /**
     * A depth-first search for the first TextView whose text equals the argument exactly; it
     * returns null when nothing matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Returns midnight of the date in the JVM's default zone, as an ISO-8601 UTC instant. For
     * example, in a zone one hour ahead of UTC, 10 March gives 23:00Z on 9 March.
     */
    private fun startOf(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toString()

    /**
     * The history list requests are URL-decoded so that encoded colons in the instants read the
     * same as startOf's output.
     */
    private fun loads() = backend.server.received.filter { it.startsWith("GET /chargeathome/v1/chargingrecords?") }
        .map { URLDecoder.decode(it, "UTF-8") }
}
