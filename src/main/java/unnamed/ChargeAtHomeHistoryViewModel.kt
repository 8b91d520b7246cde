/*
 * Holds one DataState for a single charger's home-charging history screen, maps every change to UI
 * state, and serves paged history records, a total-energy figure, RFID card selection for export,
 * and history downloads. A query starts in resetAndReload, which clears paging counters and
 * records and then calls loadInitialPage, which calls loadPage. loadPage marks loading, calls the
 * history API, and hands the result to handleHistoryResult, which merges, de-duplicates and sorts
 * records. When the first page reports any records, total energy is fetched with the same date
 * range and card ids. Later pages come from loadNextPage, which uses the running recordCount as
 * the offset. A generation counter discards responses that belong to an earlier query.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeHistoryResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import unnamed.DataState.CardsFilter
import unnamed.DataState.ConsumedEnergyState
import unnamed.DataState.DatesFilter
import unnamed.DataState.RecordsState
import unnamed.UiText.ResourceRef

/**
 * ViewModel for the charge history screen at home.
 *
 * @property chargerId The id of the charger.
 * @property chargeAtHomeApi The API for getting the charge history.
 * @property clock The clock used for getting the current date.
 * @property recordMapper The mapper for converting API charge records to record states.
 * @property chargeAtHomeHistoryDownloadManager The manager that downloads the charge history.
 * @property chargeAndPayApi The API for getting the RFID cards.
 * @property dataStateToUiStateConverter The converter from data state to UI state.
 * @property dispatcherProvider The dispatcher provider.
 */
internal class ChargeAtHomeHistoryViewModel(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val recordMapper: ChargeRecordMapper,
    private val chargeAtHomeHistoryDownloadManager: HistoryDownloadManager,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val dataStateToUiStateConverter: ValueMapper,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ChargeHistoryViewModel() {

    // the data state of the charge history screen.
    private val uiState: MutableStateFlow<DataState> = MutableStateFlow(DataState())

    // offset of the next page to load.
    private var recordCount: Int = 0

    // incremented on every reset so that responses for an earlier query are ignored.
    private var loadGeneration: Int = 0

    // true while a next page request is running.
    private var isLoadingNextPage: Boolean = false

    // the UI state flow for the charge history screen.
    override val uiStateFlow: Flow<ChargeHistoryUiState> = uiState.map { dataStateToUiStateConverter(it) }

    // the event channel for the charge history screen.
    private val eventChannel: MutableSharedFlow<EventMessage> =
        EventChannels.createSharedFlow<EventMessage>()

    // emits a message for every file the download manager reports.
    private val eventFlow: Flow<EventMessage> = chargeAtHomeHistoryDownloadManager.downloadedFiles.map {
        // Each file reported by downloadedFiles becomes the same fixed completion message, and the
        // file value itself is not used.
        EventMessage(
            title = ResourceRef(StringIds.downloadCompletedTitle),
            message = ResourceRef(StringIds.downloadCompletedMessage)
        )
    }

    // combines multiple event sources into one SharedFlow shared across all subscribers.
    override val historyFlow: SharedFlow<EventMessage> = merge(
        eventChannel,
        eventFlow
    ).shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never suspends or fails, and a slow collector
     * sees only the latest list.
     */
    override val rfidCardIdsFlow: MutableSharedFlow<List<String>> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Emits the ids of every card last passed to onRfidCardsLoaded, not the export selection held
     * in exportCardsStates.
     */
    override fun onSelectionConfirmed() {
        rfidCardIdsFlow.tryEmit(rfidCardIds)
    }

    /**
     * Server-reported total from the last successful history response, reset to 0 on every reload;
     * loadNextPage compares the shown record count against it.
     */
    private val totalCount = MutableStateFlow(0)

    /** The user's cards for the export, loaded once. */
    private sealed class RfidCardsState {
        // No card fetch has finished yet.
        object Idle : RfidCardsState()
        // Cards fetched from chargeAndPayApi, cached so later calls to loadRfidCards skip the
        // network.
        data class Success(val cards: List<RfidCard>) : RfidCardsState()
        // A failed fetch; loadRfidCards retries from here because it short-circuits only on
        // Success.
        object Error : RfidCardsState()
    }

    /**
     * Cards used as the history and energy filter, separate from the export card list held in
     * rfidCardsState.
     */
    private val rfidCards = MutableStateFlow(emptyList<RfidCard>())
    private val rfidCardsState = MutableStateFlow<RfidCardsState>(RfidCardsState.Idle)

    /**
     * The filter and rfidCards are set before resetAndReload, so the reloaded query already sends
     * the new card ids.
     */
    override fun onRfidCardsLoaded(cards: List<RfidCard>) {
        uiState.update { currentState ->
            currentState.copy(
                cardsFilter = CardsFilter(cards)
            )
        }
        rfidCards.value = cards

        resetAndReload()
    }

    /**
     * Computed on every read, so each request sends the card ids current at call time.
     */
    private val rfidCardIds get() = rfidCards.value.map { it.id }

    /**
     * Resolves the date range to use, either from the given filter or the default range.
     *
     * @param dates the dates filter to resolve.
     * @return a pair of start date and end date.
     */
    private fun resolveDateRange(
        dates: DatesFilter
    ): Pair<LocalDate, LocalDate> = when (dates) {
        is DatesFilter.Selected -> dates.startDate to dates.endDate
        // Without a selection, the range runs from the default start date to today according to
        // the injected clock.
        DatesFilter.NoDates -> DateRanges.defaultStartDate() to LocalDate.now(clock)
    }

    /**
     * Sets the loading state for the UI state.
     *
     * @param startIndex the index where loading started.
     */
    private fun markLoading(startIndex: Int) {
        // Loading, Empty and Error all become Loading. A Success state keeps its records so the
        // list stays visible while more are fetched.
        uiState.update { state ->
            when (val recordsState = state.recordsState) {
                is RecordsState.Loading, is RecordsState.Empty, is RecordsState.Error -> {
                    state.copy(recordsState = RecordsState.Loading)
                }

                is RecordsState.Success -> {
                    // The first page (index 0), or a page already flagged as fetching, leaves the
                    // state untouched. For example, Success with 20 records and startIndex 20 sets
                    // fetchingNextPage to true.
                    if (startIndex == 0 || recordsState.fetchingNextPage) {
                        state
                    } else {
                        state.copy(
                            recordsState = recordsState.copy(fetchingNextPage = true)
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates the UI state with the API response.
     *
     * @param result the API response containing charge history.
     * @return `true` if records were found, `false` otherwise.
     */
    private fun handleHistoryResult(
        result: ApiResult<ChargeAtHomeHistoryResponse>
    ): Boolean = when (result) {
        is ApiResult.Failure -> {
            // A failure replaces the whole records state, so pages that were already loaded are
            // dropped from the UI.
            uiState.update { state ->
                state.copy(recordsState = RecordsState.Error)
            }
            false
        }

        is ApiResult.Success -> {
            // Snapshot taken before the update below; new records are appended to the records
            // present at this moment.
            val currentState = uiState.value.recordsState
            val currentRecords = if (currentState is RecordsState.Success) {
                currentState.records
            } else {
                emptyList()
            }

            val newRecords = result.value.chargingRecords
            // Stored so loadNextPage can tell whether more pages remain.
            totalCount.value = result.value.totalCount

            // The offset advances by the raw page size before mapping and de-duplication. Two
            // pages of 20 put the next request at 40, even if distinct later drops some entries.
            recordCount += newRecords.size
            val mappedRecords = newRecords.map { record ->
                recordMapper.map(record)
            }

            // distinct relies on equality of the mapped record states; the merged list is then
            // ordered newest start date first.
            val sortedRecords = (currentRecords + mappedRecords)
                .distinct()
                .sortedWith(ChargeRecordStartDateComparator())

            uiState.update { state ->
                state.copy(
                    recordsState = if (result.value.totalCount == 0) {
                        // A zero total gives Empty, even if earlier pages had produced records.
                        RecordsState.Empty
                    } else {
                        // Copying keeps any other fields of the existing Success state and clears
                        // the next-page flag.
                        if (currentState is RecordsState.Success) {
                            currentState.copy(
                                fetchingNextPage = false,
                                records = sortedRecords,
                                totalRecordsCount = result.value.totalCount
                            )
                        } else {
                            RecordsState.Success(
                                fetchingNextPage = false,
                                records = sortedRecords,
                                totalRecordsCount = result.value.totalCount
                            )
                        }
                    }
                )
            }

            // Tells loadInitialPage whether the query has any records at all, which decides
            // whether total energy is fetched.
            result.value.totalCount != 0
        }
    }

    /**
     * Comparator that sorts charge records by start date in descending order.
     */
    private class ChargeRecordStartDateComparator : Comparator<ChargeAtHomeChargeRecordState> {
        /**
         * The arguments are swapped in compareValues, so later start dates sort first.
         */
        override fun compare(
            o1: ChargeAtHomeChargeRecordState,
            o2: ChargeAtHomeChargeRecordState
        ): Int = compareValues(o2.startDate, o1.startDate)
    }

    private fun startDateMissingMessage() = "Start date is missing"

    private fun endDateMissingMessage() = "End date is missing"

    /**
     * error() throws IllegalStateException when either export date is null. The download covers
     * only the export cards marked selected and only this charger.
     */
    private fun requestDownload() {
        val startDate = uiState.value.exportDateRange.startDate ?: error(message = startDateMissingMessage())
        val endDate = uiState.value.exportDateRange.endDate ?: error(message = endDateMissingMessage())

        val selectedCardIds = uiState.value.exportCardsStates
            .filter { it.isSelected }
            .map { it.id }

        chargeAtHomeHistoryDownloadManager.download(
            startDate = startDate,
            endDate = endDate,
            rfidCardIds = selectedCardIds,
            stationIds = listOf(chargerId)
        )
    }

    /**
     * Valid when both export dates exist, start is on or before end, and DateRanges.daysBetween
     * gives at most 31.
     */
    private fun hasValidDateRange(): Boolean {
        val startDate = uiState.value.exportDateRange.startDate
        val endDate = uiState.value.exportDateRange.endDate

        return startDate != null &&
            endDate != null &&
            (startDate.isBefore(endDate) || startDate.isEqual(endDate)) &&
            DateRanges.daysBetween(startDate, endDate) <= 31
    }

    /**
     * Fetches the current page of charge history for the charger.
     *
     * @param startIndex the index to start from.
     */
    private suspend fun loadPage(startIndex: Int): Boolean {
        // The generation is captured before the suspending call. A resetAndReload during the
        // request bumps it, so this response is dropped and false is returned.
        val generation = loadGeneration
        markLoading(startIndex = startIndex)

        // The filter is read when the request is made, so a filter applied earlier by
        // applyDateRange is already in effect.
        val (startDate, endDate) = resolveDateRange(uiState.value.datesFilter)

        // The running record offset is passed as the page argument.
        val result = chargeAtHomeApi.getHistory(
            chargerId = chargerId.value,
            from = startDate,
            to = endDate,
            rfidCardIds = rfidCardIds,
            page = startIndex
        )

        if (generation != loadGeneration) return false

        return handleHistoryResult(
            result = result
        )
    }

    override fun loadInitialPage() {
        launchSafely(viewModelScope) {
            // Total energy is requested only after the first page succeeds with a non-zero total
            // and is still current.
            if (loadPage(startIndex = 0)) {
                fetchTotalEnergy()
            }
        }
    }

    /**
     * Loads more only from a Success state with fewer shown records than the server total and no
     * page already in flight. For example, 40 of 45 shown requests from offset recordCount.
     */
    override fun loadNextPage() {
        val state = uiState.value
        val recordsState = state.recordsState
        val loadedCount =
            if (recordsState is RecordsState.Success) recordsState.records.size else 0
        val totalCount = totalCount.value

        if (recordsState is RecordsState.Success && loadedCount < totalCount && !isLoadingNextPage) {
            // The flag is set before launching, so a second call arriving before the coroutine
            // runs is refused. The finally block clears it even when the load throws or is
            // cancelled.
            isLoadingNextPage = true
            launchSafely(viewModelScope) {
                try {
                    loadPage(startIndex = recordCount)
                } finally {
                    isLoadingNextPage = false
                }
            }
        }
    }

    /**
     * Uses the same date range and card ids as the history query. A success stores totalEnergyKwh;
     * a failure sets the consumed-energy state to Loading and logs the charger id.
     */
    override fun fetchTotalEnergy() {
        launchSafely(viewModelScope) {
            val (startDate, endDate) = resolveDateRange(uiState.value.datesFilter)
            val result = chargeAtHomeApi.getTotalCharged(
                chargerId = chargerId.value,
                from = startDate,
                to = endDate,
                rfidCardIds = rfidCardIds
            )

            when (result) {
                is ApiResult.Success -> {
                    DateRanges.setConsumedEnergyState(
                        uiState,
                        ConsumedEnergyState.Success(consumedEnergy = result.value.totalEnergyKwh)
                    )
                }

                is ApiResult.Failure -> {
                    DateRanges.setConsumedEnergyState(uiState, ConsumedEnergyState.Loading)
                    Logger.error(
                        this,
                        "Error retrieving sum for station: $chargerId",
                        result.exception
                    )
                }
            }
        }
    }

    /**
     * An invalid range emits no event and starts no download. A valid range emits the requested
     * message before the download is started. The return value checks the range again.
     */
    override fun tryRequestDownload(): Boolean {
        if (hasValidDateRange()) {
            eventChannel.tryEmit(
                EventMessage(
                    title = ResourceRef(StringIds.downloadRequested),
                    message = UiText.empty()
                )
            )
            requestDownload()
        }
        return hasValidDateRange()
    }

    override fun loadRfidCards() {
        // Cards already loaded are not refetched; Idle or Error triggers a new fetch.
        if (rfidCardsState.value is RfidCardsState.Success) return

        viewModelScope.launch {
            val result = chargeAndPayApi.getRfidCards()
            val newState = when (result) {
                is ApiResult.Success -> RfidCardsState.Success(result.value)
                is ApiResult.Failure -> RfidCardsState.Error
            }
            rfidCardsState.value = newState

            // Every completed fetch rebuilds the export list with nothing selected, and a failure
            // empties it.
            uiState.update { state ->
                state.copy(
                    exportCardsStates = when (newState) {
                        is RfidCardsState.Success -> newState.cards.map { card ->
                            ExportCardState(
                                id = card.id,
                                number = card.number,
                                isSelected = false
                            )
                        }
                        else -> emptyList()
                    }
                )
            }
        }
    }

    /**
     * Rebuilds the export list from the cached cards with every card unselected, or an empty list
     * if cards never loaded.
     */
    override fun clearRfidCardSelection() {
        uiState.update { state ->
            state.copy(
                exportCardsStates = when (val cardsState = rfidCardsState.value) {
                    is RfidCardsState.Success -> cardsState.cards.map { card ->
                        ExportCardState(
                            id = card.id,
                            number = card.number,
                            isSelected = false
                        )
                    }
                    else -> emptyList()
                }
            )
        }
    }

    /**
     * The parameter shadows the rfidCardIds property. Cards whose id is in the given list become
     * selected, and ids matching no cached card are ignored.
     */
    override fun onRfidCardIdsSelected(rfidCardIds: List<String>) {
        uiState.update { state ->
            state.copy(
                exportCardsStates = when (val cardsState = rfidCardsState.value) {
                    is RfidCardsState.Success -> cardsState.cards.map { card ->
                        ExportCardState(
                            id = card.id,
                            number = card.number,
                            isSelected = card.id in rfidCardIds
                        )
                    }
                    else -> emptyList()
                }
            )
        }
    }

    /**
     * Counters are zeroed and the generation is bumped first, so an in-flight response from the
     * previous query fails its generation check. The records are then set to Empty, which
     * markLoading turns into Loading for the new first page.
     */
    override fun resetAndReload() {
        recordCount = 0
        totalCount.value = 0
        loadGeneration++

        uiState.update { state ->
            state.copy(
                recordsState = RecordsState.Empty
            )
        }
        loadInitialPage()
    }

    /**
     * Stores only the export range used by the download checks; history is not reloaded.
     */
    override fun updateDateRange(dateRange: DateRangeSelection) {
        uiState.update {
            it.copy(exportDateRange = dateRange)
        }
    }

    /**
     * A filter needs both dates, and a missing preset defaults to SELECT_RANGE. Otherwise the
     * filter falls back to NoDates, which uses the default range. The history is then reloaded.
     */
    override fun applyDateRange(dateRange: DateRangeSelection) {
        uiState.update {
            it.copy(
                datesFilter = if (dateRange.startDate != null && dateRange.endDate != null) {
                    DatesFilter.Selected(
                        startDate = dateRange.startDate,
                        endDate = dateRange.endDate,
                        type = dateRange.preset ?: DateRangePreset.SELECT_RANGE
                    )
                } else {
                    DatesFilter.NoDates
                }
            )
        }
        resetAndReload()
    }
}
