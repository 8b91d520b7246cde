/*
 * Keeps the current start and end dates as state flows, seeded from the constructor. Every read of
 * rangeOptions builds four preset options relative to today and the device locale. Clicking an
 * option launches a coroutine on viewModelScope that emits to one of three shared flows. Concrete
 * last-week and last-month ranges, and clearing, go to selectionEvents. The month picker request
 * carries the current state dates. The range picker request carries the picker provider's dates.
 * The flows are created with no replay, so an event emitted while nothing collects is not kept for
 * later collectors.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import unnamed.ChipStyleIds
import unnamed.CoroutineLauncher
import unnamed.DatePickerDatesProvider
import unnamed.DateRangePreset
import unnamed.DateRangePreset.LAST_MONTH
import unnamed.DateRangePreset.LAST_WEEK
import unnamed.DateRangePreset.SELECT_MONTH
import unnamed.DateRangePreset.SELECT_RANGE
import unnamed.DateRangeSelection
import unnamed.DefaultDispatcherProvider
import unnamed.DualProvider
import kotlinx.coroutines.flow.Flow
import unnamed.LocaleProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine

internal class DateFilterViewModelImpl(
  initialStartDate: LocalDate?,
  initialEndDate: LocalDate?,
  private val datePickerDatesProvider: DatePickerDatesProvider,
  private val deviceLocaleProvider: LocaleProvider,
  private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : DateFilterViewModel(), CoroutineLauncher {
  /**
   * emitSelectMonthEvent reads these values at click time, so they can still be null then.
   */
  public val startDate = MutableStateFlow(initialStartDate)
  public val endDate = MutableStateFlow(initialEndDate)
  private val isRangeValid: Flow<Boolean> = startDate.combine(endDate) { fromDate, untilDate ->
    // from and until dates should either be both not null or null
    (fromDate == null && untilDate == null) || (fromDate != null && untilDate != null)
  }
  override val selectionEvents = MutableSharedFlow<DateRangeSelection>()
  override val rangeFilterEvents = MutableSharedFlow<DateFilterArgs>()
  override val monthFilterEvents = MutableSharedFlow<DateFilterArgs>()
  /**
   * This getter recomputes on every access, which re-reads today and the locale and creates new
   * lambdas. A list read before midnight can therefore differ from one read after.
   */
  override val rangeOptions: List<Range>
    get() {
      val locale = deviceLocaleProvider.locale
      val today = LocalDate.now()
      val lastWeekDateRange = run {
        // The previous whole week in the locale's week: its first day to its last day.
        val lastWeekStart = today.with(
          TemporalAdjusters.previousOrSame(WeekFields.of(locale).firstDayOfWeek)
        ).minusWeeks(1)
        // If the week starts on Monday and today is Wednesday, previousOrSame gives this Monday.
        // Subtracting one week gives the prior Monday, and adding 6 days gives the prior Sunday.
        // On a Monday, previousOrSame returns today itself.
        val lastWeekEnd = lastWeekStart.plusDays(6)
        lastWeekStart to lastWeekEnd
      }
      val lastMonthDateRange = run {
        val firstDayOfThisMonth = today.withDayOfMonth(1)
        val lastMonthFirstDate = firstDayOfThisMonth.minusMonths(1)
        // Using lengthOfMonth covers 28 to 31 days. For example, a 30-day month gives its 1st plus
        // 29 days, which is the 30th. When today is in January, minusMonths moves to December of
        // the previous year.
        lastMonthFirstDate to lastMonthFirstDate.plusDays(
          lastMonthFirstDate.lengthOfMonth().toLong() - 1
        )
      }
      // Only the two fixed-range options get a second line with their dates. The month and range
      // pickers leave secondLine null.
      return listOf(
        Range(
          rangeType = LAST_WEEK,
          leftIcon = ChipStyleIds.lastWeekIcon,
          firstLine = StringRes.lastWeek,
          secondLine = format(locale,
            lastWeekDateRange.first,
            lastWeekDateRange.second),
          onClick = {
            emitRangeSelection(
              startDate = lastWeekDateRange.first,
              endDate = lastWeekDateRange.second,
              rangeType = LAST_WEEK,
            )
          },
        ),
        Range(
          rangeType = LAST_MONTH,
          leftIcon = ChipStyleIds.lastMonthIcon,
          firstLine = StringRes.lastMonth,
          secondLine = format(locale,
            lastMonthDateRange.first,
            lastMonthDateRange.second),
          onClick = {
            emitRangeSelection(
              startDate = lastMonthDateRange.first,
              endDate = lastMonthDateRange.second,
              rangeType = LAST_MONTH,
            )
          },
        ),
        Range(
          rangeType = SELECT_MONTH,
          leftIcon = ChipStyleIds.selectMonthIcon,
          firstLine = StringRes.selectMonth,
          onClick = {
            emitSelectMonthEvent()
          },
        ),
        Range(
          rangeType = SELECT_RANGE,
          leftIcon = ChipStyleIds.selectRangeIcon,
          firstLine = StringRes.selectRange,
          onClick = {
            emitSelectRangeEvent()
          },
        ),
      )
    }

  override fun clearSelection() {
    // Clearing is sent as a selection with both dates null, not as a separate event type.
    launchInScope(viewModelScope) {
      selectionEvents.emit(DateRangeSelection(startDate = null, endDate = null))
    }
  }

  private fun emitSelectRangeEvent() {
    launchInScope(viewModelScope) {
      // Unlike the month request, this one ignores the current startDate and endDate state and
      // uses the provider's initial and max dates.
      rangeFilterEvents.emit(
        DateFilterArgs(
          startDate = datePickerDatesProvider.getInitialDate(),
          endDate = datePickerDatesProvider.getMaxDate(),
          rangeType = SELECT_RANGE,
        )
      )
    }
  }

  private fun format(
    locale: Locale,
    startDate: LocalDate,
    endDate: LocalDate,
  ): String {
    // With this pattern an English locale prints something like "3 Mar - 9 Mar": the day has no
    // leading zero and the month name is abbreviated in the given locale.
    val format = DateTimeFormatter.ofPattern("d MMM", locale)
    return "${startDate.format(format)} - ${endDate.format(format)}"
  }

  private fun emitSelectMonthEvent() {
    launchInScope(viewModelScope) {
      // These are the current state values, so the month dialog can receive nulls if no range was
      // set.
      monthFilterEvents.emit(
        DateFilterArgs(
          startDate = startDate.value,
          endDate = endDate.value,
          rangeType = SELECT_MONTH,
        )
      )
    }
  }

  private fun emitRangeSelection(
    startDate: LocalDate,
    endDate: LocalDate,
    rangeType: DateRangePreset,
  ) {
    launchInScope(viewModelScope) {
      // The preset goes into the selection so that collectors can tell which option produced these
      // dates.
      selectionEvents.emit(
        DateRangeSelection(
          startDate = startDate,
          endDate = endDate,
          preset = rangeType,
        )
      )
    }
  }
}
