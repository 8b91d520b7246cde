package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The charge history of one home charger ([ChargeAtHomeHistoryViewModel] implements it). The
 * history screen calls the paging, filter and export steps by the names below its abstract ones.
 */
abstract class ChargeHistoryViewModel : BaseViewModel(), SafeCoroutineLauncher {

    abstract val uiStateFlow: Flow<ChargeHistoryUiState>

    /** Messages about requested and completed downloads. */
    abstract val historyFlow: SharedFlow<EventMessage>

    /** The ids of the cards the history is filtered by, when the card filter opens. */
    abstract val rfidCardIdsFlow: SharedFlow<List<String>>

    abstract fun onSelectionConfirmed()
    abstract fun onRfidCardsLoaded(cards: List<RfidCard>)
    abstract fun loadInitialPage()
    abstract fun loadNextPage()
    abstract fun fetchTotalEnergy()
    abstract fun tryRequestDownload(): Boolean
    abstract fun loadRfidCards()
    abstract fun clearRfidCardSelection()
    abstract fun onRfidCardIdsSelected(rfidCardIds: List<String>)
    abstract fun resetAndReload()
    abstract fun updateDateRange(dateRange: DateRangeSelection)
    abstract fun applyDateRange(dateRange: DateRangeSelection)

    fun uiStateFlow(): Flow<ChargeHistoryUiState> = uiStateFlow

    val openCardFilterEvent: Flow<List<String>> get() = rfidCardIdsFlow

    fun refresh() = resetAndReload()
    fun reloadHistory() = resetAndReload()
    fun fetchFirstPage() = loadInitialPage()
    fun fetchNextPage() = loadNextPage()
    fun fetchEnergyConsumption() = fetchTotalEnergy()
    fun setRfidCards(cards: List<RfidCard>) = onRfidCardsLoaded(cards)
    fun actionOpenRfidCardsFilter() = onSelectionConfirmed()
    fun applyRfidCardExportSelection(rfidCardIds: List<String>) = onRfidCardIdsSelected(rfidCardIds)
    fun clearRfidCardExportSelection() = clearRfidCardSelection()
    fun updateExportBottomSheetCards() = loadRfidCards()
    fun applyResultDateRange(dateRange: DateRangeSelection) = applyDateRange(dateRange)

    /** Exports the history of [dateRange], a period the export sheet offers. */
    fun exportHistory(dateRange: DateRangeSelection) {
        updateDateRange(dateRange)
        tryRequestDownload()
    }

    /** A range picked in the date-range filter; nothing until one is picked. */
    fun applyFilterDateRange(dateRange: DateRangeState?) {
        dateRange?.let { applyDateRange(DateRangeSelection(it.startDate, it.endDate, DateRangePreset.SELECT_RANGE)) }
    }

    @JvmName("launchSafelyIn")
    protected fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchSafely(block)
}

/** A message for the user: a title and a text. */
data class EventMessage(val title: UiText, val message: UiText)

/**
 * Whether the history should reload after an export sheet closed; shared by the history screen
 * and its sheets.
 */
class ExportSheetViewModel : BaseViewModel() {
    private val refreshRequested = MutableStateFlow(false)
    val state: Flow<Boolean> = refreshRequested

    fun setRefreshRequested(requested: Boolean) {
        refreshRequested.value = requested
    }
}

/** The date range picked in the history's date sheets, handed on to the history screen. */
class ResultViewModelImpl : ResultViewModel() {
    override val observeResults = kotlinx.coroutines.flow.MutableSharedFlow<DateRangeSelection>(replay = 1)

    override fun postResult(result: DateRangeSelection) {
        observeResults.tryEmit(result)
    }
}
