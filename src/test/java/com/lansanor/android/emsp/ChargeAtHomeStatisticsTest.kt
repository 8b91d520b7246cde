package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Charge at home, signed in, from the charging history of the backend stand-in's charger-1: its
 * statistics of this month (a session this month), the month before, and this year (one more in
 * another month).
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeStatisticsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun statisticsShowTheMonthThenTheYear() {
        // Taken in UTC so its date agrees with the Z-suffixed times written into the records
        // below.
        val today = LocalDate.now(ZoneOffset.UTC)
        // This is day 1 of a month other than the current one, in the same year: month 1 becomes
        // month 2, and any other month becomes month 1.
        val otherMonth = today.withMonth(if (today.monthValue == 1) 2 else 1).withDayOfMonth(1)
        // A two-hour, 12,500 Wh session on day 1 of this month: the month view should show 1
        // session, 12.50 kWh and 2 h 0 min.
        backend.server.copy("home_records", "home-record-2", "record-this-month",
            "start_date_time" to "${today.withDayOfMonth(1)}T08:00:00Z", "stop_date_time" to "${today.withDayOfMonth(1)}T10:00:00Z",
            "total_energy_wh" to 12500.0)
        // A one-hour, 7,500 Wh session that counts only in the year. Together with the first
        // record it makes the year's 2 sessions and 20 kWh, and the asserted 1 h 30 min is their 3
        // h over 2.
        backend.server.copy("home_records", "home-record-2", "record-this-year",
            "start_date_time" to "${otherMonth}T08:00:00Z", "stop_date_time" to "${otherMonth}T09:00:00Z",
            "total_energy_wh" to 7500.0)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openStatistics()
            // The standalone month name and the year, in the default locale, as the heading is
            // expected to read.
            val month = today.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()))
            // The card filter chip reads as the history's does until a card is chosen.
            val cards = scenario.textOf(R.string.cah_history_filter_card)
            // Waits until the heading, the energy and the card chip show together. The assertion
            // below also needs the count 1 and the duration.
            val monthTexts = scenario.waitForTexts { month in it && "12.50 kWh" in it && cards in it }
            assertTrue(monthTexts.toString(), listOf(month, "1", "12.50 kWh", "2 h 0 min", cards).all { it in monthTexts })
            // The request log must hold a statistics request for this year and month.
            assertTrue(backend.server.received.toString(), backend.server.received.any {
                it.startsWith("GET /chargeathome/v1/statistics/charging-records/years/${today.year}/months/${today.monthValue}")
            })

            scenario.onActivity { it.findViewById<View>(R.id.bClickLoadPreviousMonthStatisticNav).performClick() }
            val before = today.minusMonths(1)
            val previous = before.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()))
            // Waits for both the heading and the request. The trailing ? keeps month 1 from
            // matching months 10 to 12.
            val previousTexts = scenario.waitForTexts("the previous month's statistics") {
                previous in it && backend.server.received.any { r -> "/years/${before.year}/months/${before.monthValue}?" in r }
            }
            // The this-month record's 12.50 kWh must not carry over into the month before.
            assertTrue(previousTexts.toString(), previous in previousTexts && "12.50 kWh" !in previousTexts)

            // The tab at index 1 is the year view.
            scenario.onActivity { it.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick() }
            val yearTexts = scenario.waitForTexts { "20 kWh" in it }
            assertTrue(yearTexts.toString(), listOf("${today.year}", "2", "20 kWh", "1 h 30 min").all { it in yearTexts })
        }
    }

    /**
     * Animations are switched off through the global animator scale. Each navigation then waits
     * for its destination, so the next click finds its text on screen.
     */
    private fun ActivityScenario<MainActivity>.openStatistics() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        signIn()
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
        waitForDestination { it == R.id.cahHomeFragment }
        waitForTexts { "Garage wallbox" in it }
        clickWindowText(R.string.cah_home_history)
        waitForDestination { it == R.id.chargeAtHomeHistoryFragment }
        clickWindowText(R.string.cah_history_statistics)
        assertEquals(R.id.chargeAtHomeStatisticsFragment, waitForDestination { it == R.id.chargeAtHomeStatisticsFragment })
    }
}
