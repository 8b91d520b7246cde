/*
 * Loads one year of home-charging statistics for the selected charger and turns them into UI
 * state: a record count, a formatted average duration, a formatted total energy and a per-month
 * bar chart. The selected year lives in a state flow that init collects, so every year change
 * calls refreshStatistics. That method first publishes a placeholder state, then cancels the
 * previous fetch job and launches a new one that publishes either IDLE with data or ERROR.
 * loadedOnce chooses the loading status and whether placeholder bars get labels, and reload clears
 * it.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsRecord
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.LoadingState

class ChargeStatisticsViewModel(private val chargeAtHomeApi: ChargeAtHomeApi,
                                private val chargeStatisticsFormatter: ConsumptionFormatter2,
                                timeProvider: ZonedClock,
                                private val localeProvider: LocaleProvider,
                                private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
                                cardFilterUseCase: RfidCardSource
) : MonthlyYearlyViewModel(cardFilterUseCase), CoroutineLauncher {
    /**
     * Read once at construction; it seeds both the selected year and the year label of
     * initialState.
     */
    private val startTime = timeProvider.zonedTimeNow()

    val pageConfig: UiText
        get() = _pageConfig
    private val _pageConfig = UiText.Resource(StringRes.chargingStatisticsTitle)

    /**
     * Holds a full date-time, but only its year is read; the year buttons shift it by exactly one
     * year.
     */
    private val selectedYearFlow = MutableStateFlow(startTime)
    val selectedYearState: MutableStateFlow<ZonedDateTime>
        get() = selectedYearFlow

    /**
     * Baseline that every refresh and every error copies from: zero records, empty strings and an
     * empty chart.
     */
    private val initialState =
        ChargeStatisticsUiState(
            LoadingState.IDLE,
            startTime.year.toString(),
            0,
            "",
            "",
            ChartViewData(
                emptyList(),
                emptyList(),
                emptyList(),
            ),
        )

    private val _uiState = MutableStateFlow(initialState)
    override val uiState: MutableStateFlow<ChargeStatisticsUiState>
        get() = _uiState

    /**
     * Set after the first successful fetch and cleared by reload; it picks PAGING over INITIAL and
     * labelled over blank placeholder bars.
     */
    private var loadedOnce = false

    /**
     * Kept so the next refresh can cancel the running fetch before it launches its own.
     */
    private var refreshJob: Job? = null

    private val _loadingState = MutableStateFlow(true)
    val loadingState: MutableStateFlow<Boolean>
        get() = _loadingState

    init {
        // Collecting a StateFlow delivers the current value first, so the start year loads at
        // construction without any call from the UI.
        viewModelScope.launch {
            selectedYearState.collect { selectedYear ->
                refreshStatistics(selectedYear)
            }
        }
    }

    override fun onNextYear() {
        selectedYearFlow.value = selectedYearFlow.value.plusYears(1)
    }

    override fun onPreviousYear() {
        selectedYearFlow.value = selectedYearFlow.value.minusYears(1)
    }

    private fun refreshStatistics(selectedYear: ZonedDateTime) {
        // Published synchronously, before the fetch starts, so the UI shows the loading status and
        // placeholder bars at once.
        _uiState.value = initialState.copy(
            status = if (loadedOnce) LoadingState.PAGING else LoadingState.INITIAL,
            year = selectedYearState.value.year.toString(),
            chart = placeholderChart(loadedOnce)
        )
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {

            _loadingState.value = true
            try {
                // With no charger id the result is null, which is not Success, so the ERROR branch
                // runs.
                val statisticsResult = chargerIdState.value?.let { id ->
                    chargeAtHomeApi.getYearlyStatistics(id.value, selectedYear.year, rfidCardIds())
                }

                if (statisticsResult is ApiResult.Success) {
                    val statistics = statisticsResult.data

                    val averageTimeString =
                        chargeStatisticsFormatter.formatDuration((statistics.averageDurationMinutes).toLong())

                    val energyString = chargeStatisticsFormatter.formatConsumption(
                        statistics.totalEnergyWh, truncateMantissaIfItIs0 = true
                    ) ?: ""

                    // Only when the year has records are real monthly kWh bars used; otherwise the
                    // API months get flat bars with labels but no markers.
                    val chart =
                        if (statistics.numberOfRecords > 0) statistics.months.toChart() else statistics.months.toSimpleChart()

                    _uiState.value = ChargeStatisticsUiState(
                        LoadingState.IDLE,
                        selectedYearState.value.year.toString(),
                        statistics.numberOfRecords,
                        averageTimeString,
                        energyString,
                        chart = chart
                    )
                    loadedOnce = true
                } else {
                    // The error state resets count, texts and chart to the baseline and keeps only
                    // the requested year label.
                    _uiState.value = initialState.copy(status = LoadingState.ERROR, year = selectedYear.year.toString())
                }
            } finally {
                // A finally block also runs when the job is cancelled, so loadingState is cleared
                // on success, failure and cancellation alike.
                _loadingState.value = false
            }
        }
    }

    override fun reload() {
        // With the flag cleared, the refresh shows INITIAL status and unlabelled placeholders, the
        // same as the first load.
        loadedOnce = false
        refreshStatistics(selectedYearFlow.value)
    }

    private fun List<ChargeAtHomeMonthlyChargingStatisticsRecord>.toSimpleChart(): ChartViewData {
        val xAxisLabels = mutableListOf<String>()
        val yAxisValues = mutableListOf<Float>()

        forEach { data ->
            xAxisLabels.add(toShortMonthName(data.month))
            // Every month gets the same fixed height no matter what the data says.
            yAxisValues.add(0.02f)
        }

        return ChartViewData(xAxisLabels, yAxisValues, emptyList())
    }

    private fun placeholderChart(didLoadData: Boolean): ChartViewData {
        val xAxisLabels = mutableListOf<String>()
        val yAxisValues = mutableListOf<Float>()
        val markerData = mutableListOf<ChargingStatisticsDetailMarkerViewData>()

        // The placeholder uses the default-locale month list, not the API months, and labels stay
        // blank until a load has succeeded.
        getShortMonthNames().forEach { month ->
            yAxisValues.add(0.02f)
            xAxisLabels.add(if (didLoadData) month else "")
            markerData.add(ChargingStatisticsDetailMarkerViewData("", ""))
        }

        return ChartViewData(xAxisLabels, yAxisValues, markerData)
    }

    private fun List<ChargeAtHomeMonthlyChargingStatisticsRecord>.toChart(): ChartViewData {
        val xAxisLabels = mutableListOf<String>()
        val yAxisValues = mutableListOf<Float>()
        val markerData = mutableListOf<ChargingStatisticsDetailMarkerViewData>()

        forEach { data ->
            val totalWh = data.totalEnergyWh?.toFloat() ?: 0f
            yAxisValues.add(totalWh / 1000f) // Converting to kWh
            xAxisLabels.add(toShortMonthName(data.month))
            markerData.add(
                ChargingStatisticsDetailMarkerViewData(
                    if (data.totalEnergyWh == 0.0)
                        ""
                    else
                        chargeStatisticsFormatter.formatConsumption(
                            data.totalEnergyWh, truncateMantissaIfItIs0 = true
                        ) ?: "",
                    toFullMonthName(data.month)
                )
            )
        }
        return ChartViewData(xAxisLabels, yAxisValues, markerData)
    }

    private fun getShortMonthNames(): List<String> {
        // Uses the default locale. For the Gregorian calendar this array has 13 entries and the
        // last is empty, so empty entries are dropped and the placeholder gets 12 bars.
        return DateFormatSymbols().shortMonths.filter { it.isNotEmpty() }
    }

    private fun toFullMonthName(month: String?): String {
        // The input is parsed as year-month and reformatted as a full month name in the provider's
        // locale; a null month gives an empty string, and an unparseable one makes parse throw.
        val inFormat = SimpleDateFormat("yyyy-MM", localeProvider.locale)
        val outFormat = SimpleDateFormat("MMMM", localeProvider.locale)
        return month?.let {
            inFormat.parse(it)?.let(outFormat::format)
        } ?: ""
    }

    private fun toShortMonthName(month: String?): String {
        // This is the same parse as the full-name version, but the output is the abbreviated month
        // name used for axis labels.
        val inFormat = SimpleDateFormat("yyyy-MM", localeProvider.locale)
        val outFormat = SimpleDateFormat("MMM", localeProvider.locale)
        return month?.let {
            inFormat.parse(it)?.let(outFormat::format)
        } ?: ""
    }
}
