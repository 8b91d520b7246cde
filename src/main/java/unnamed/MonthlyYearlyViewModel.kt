package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One page of a home charger's statistics (a month or a year of charging), as
 * [ChargeAtHomeGraphsStatisticFragment] shows it: the page's statistics, its period switch and
 * its card filter, kept in [cardFilterUseCase].
 */
abstract class MonthlyYearlyViewModel(private val cardFilterUseCase: RfidCardSource) : BaseViewModel() {

    abstract val uiState: StateFlow<ChargeStatisticsUiState>

    /** Shows the next period (the next year of the yearly page, the next month of the monthly one). */
    abstract fun onNextYear()

    /** Shows the previous period. */
    abstract fun onPreviousYear()

    /** Loads the statistics of the shown period again. */
    abstract fun reload()

    private val chargerId = MutableStateFlow<ChargerId?>(null)

    /** The charger whose statistics are shown; null until the statistics screen sets it. */
    protected val chargerIdState: StateFlow<ChargerId?>
        get() = chargerId

    private val selectedPage = MutableStateFlow(false)

    fun updateChargerId(id: ChargerId) {
        chargerId.value = id
    }

    /** Whether this page is the statistics screen's selected tab. */
    fun setSelectedPage(selected: Boolean) {
        selectedPage.value = selected
    }

    fun statisticsData(): Flow<ChargeStatisticsUiState> = uiState

    /** A chart's highlight stays only while its page is selected. */
    fun highlightEnabled(): Flow<Boolean> = selectedPage

    fun filterState(): Flow<CardFilter> = cardFilterUseCase.cardFlow

    /** Picked cards filter the selected page, the one the card filter was opened from. */
    fun isRfidCardFilterEnabled(): Boolean = selectedPage.value

    fun setRfidCards(cards: List<RfidCard>) = cardFilterUseCase.setCards(cards)

    /** The ids of the cards the statistics are filtered by; empty for all cards. */
    fun rfidCardIds(): List<String> = cardFilterUseCase.getCardIds()

    fun loadStatistics() = reload()

    fun showNextPeriod() = onNextYear()

    fun showPreviousPeriod() = onPreviousYear()
}

/** How far a statistics page has loaded: the first load, a reload with data shown, done, failed. */
enum class LoadingState { INITIAL, PAGING, IDLE, ERROR }

/**
 * What a statistics page shows: the number of charging sessions, their average duration and the
 * energy charged in the period [year] (a year, or a month's name and year), and the chart.
 */
data class ChargeStatisticsUiState(
    val status: LoadingState,
    val year: String,
    val numberOfRecords: Int,
    val averageTime: String,
    val energy: String,
    val chart: ChartViewData,
)

/** A statistics chart: one bar of [values] (kWh) per label of [labels], with its marker [details]. */
data class ChartViewData(
    val labels: List<String>,
    val values: List<Float>,
    val details: List<ChargingStatisticsDetailMarkerViewData>,
)
