/*
 * Loads one month of home-charging statistics and turns it into a ChargeStatisticsUiState with one
 * bar per day. The selected month starts at the clock's current month, and onNextYear and
 * onPreviousYear shift it by one month before calling reload. Each reload first shows a blank
 * placeholder, cancels the previous load, and then sets either the loaded state or an error
 * placeholder.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsResponse
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The monthly page of a home charger's statistics: one month of charging, a bar per day, from the
 * current month on; the period switch moves by a month.
 */
class FirstStatisticsViewModel(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val chargeStatisticsFormatter: ConsumptionFormatter2,
    timeProvider: ZonedClock,
    private val localeProvider: LocaleProvider,
    cardFilterUseCase: RfidCardSource,
) : MonthlyYearlyViewModel(cardFilterUseCase) {

    val pageConfig: UiText = UiText.Resource(StringRes.monthlyStatisticsTitle)

    /**
     * YearMonth carries the year across boundaries, so December 2024 plus one month becomes
     * January 2025.
     */
    private var selectedMonth = YearMonth.from(timeProvider.zonedTimeNow())
    /**
     * Set only after a successful load. It makes later placeholders use PAGING instead of INITIAL.
     */
    private var loadedOnce = false
    private var loadJob: Job? = null

    /**
     * Until reload runs, the state is a blank placeholder of the current month in INITIAL.
     */
    private val _uiState = MutableStateFlow(placeholder(LoadingState.INITIAL))
    override val uiState: StateFlow<ChargeStatisticsUiState>
        get() = _uiState

    /**
     * Moves by one month, not one year, even though the name says otherwise.
     */
    override fun onNextYear() {
        selectedMonth = selectedMonth.plusMonths(1)
        reload()
    }

    override fun onPreviousYear() {
        selectedMonth = selectedMonth.minusMonths(1)
        reload()
    }

    override fun reload() {
        // Captured before launching, so a month switch during the request cannot change which
        // month this response is titled and sized with.
        val month = selectedMonth
        _uiState.value = placeholder(if (loadedOnce) LoadingState.PAGING else LoadingState.INITIAL)
        // Cancelling the previous job means a slower request for an earlier month is not meant to
        // finish after this one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // With no charger id there is nothing to ask for, which shows the error state.
            val result = chargerIdState.value?.let { id ->
                chargeAtHomeApi.getMonthlyStatistics(id.value, month.year, month.monthValue, rfidCardIds())
            }
            // Any other result gives the ERROR placeholder and leaves loadedOnce unchanged. This
            // includes the null from a missing charger id.
            _uiState.value = if (result is ApiResult.Success) {
                loadedOnce = true
                result.value.toUiState(month)
            } else {
                placeholder(LoadingState.ERROR)
            }
        }
    }

    private fun ChargeAtHomeMonthlyChargingStatisticsResponse.toUiState(month: YearMonth): ChargeStatisticsUiState {
        val dayFormat = SimpleDateFormat("d", localeProvider.locale)
        val dateFormat = SimpleDateFormat("d MMMM", localeProvider.locale)
        // Bars are in kWh: 2500 Wh becomes 2.5 and missing energy becomes 0. Markers stay blank
        // for null or zero energy.
        val chart = ChartViewData(
            days.map { day -> day.date?.let { dayFormat.format(it) } ?: "" },
            // With no records every day gets the same flat bar, as the yearly page does.
            days.map { day -> if (numberOfRecords > 0) (day.totalEnergyWh?.toFloat() ?: 0f) / 1000f else 0.02f },
            days.map { day ->
                ChargingStatisticsDetailMarkerViewData(
                    if (day.totalEnergyWh == null || day.totalEnergyWh == 0.0) ""
                    else chargeStatisticsFormatter.formatConsumption(day.totalEnergyWh, true) ?: "",
                    day.date?.let { dateFormat.format(it) } ?: ""
                )
            },
        )
        return ChargeStatisticsUiState(
            LoadingState.IDLE,
            monthTitle(month),
            numberOfRecords,
            chargeStatisticsFormatter.formatDuration(averageDurationMinutes.toLong()),
            chargeStatisticsFormatter.formatConsumption(totalEnergyWh, true) ?: "",
            chart,
        )
    }

    /** The month shown with blank bars, while it loads or when it could not be loaded. */
    private fun placeholder(status: LoadingState) = ChargeStatisticsUiState(
        status,
        monthTitle(selectedMonth),
        0,
        "",
        "",
        ChartViewData(
            List(selectedMonth.lengthOfMonth()) { "" },
            List(selectedMonth.lengthOfMonth()) { 0.02f },
            List(selectedMonth.lengthOfMonth()) { ChargingStatisticsDetailMarkerViewData() },
        ),
    )

    /**
     * The LLLL pattern gives the standalone month name, such as "March 2024" in an English locale.
     */
    private fun monthTitle(month: YearMonth): String =
        month.format(DateTimeFormatter.ofPattern("LLLL yyyy", localeProvider.locale))
}
