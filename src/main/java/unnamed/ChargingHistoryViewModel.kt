/*
 * Loads charging records page by page into a state flow the UI observes, alongside loading and
 * empty flags. Construction calls retry, which clears the list and loads from offset zero. Refresh
 * loads the next page only when the last page was non-empty and no load is running. Failures emit
 * on events.
 */
package unnamed

import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope

class ChargingHistoryViewModel(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val converter: ChargingHistoryMapper,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : HistoryViewModel(), CoroutineLauncher2 {
    private var canLoadMore: Boolean = true
    private var offset: Int = 0
    override val events = createSharedFlow<Unit>()
    private val historyRecords = MutableStateFlow<List<HistoryRecordState>>(emptyList())
    private val loadingState = MutableStateFlow(false)
    private val emptyState = MutableStateFlow(false)

    init {
        retry()
    }

    private fun loadRecords(offset: Int) {
        // Set before launching so that a refresh called right after this sees a load in progress
        // and does not start a second request.
        loadingState.value = true
        launchInScope(viewModelScope) {
            loadingState.value = true
            try {
                // Records are fetched in pages of 25 starting at the given offset
                when (val result = chargeAndPayApi.getChargingRecords(offset, 25)) {
                    is ApiResult.Failure -> events.emit(Unit)
                    is ApiResult.Success -> {
                        if (offset == 0) {
                            // Only the first page decides emptiness, and it checks the unfiltered
                            // list, so a page holding only unfinished sessions is not reported as
                            // empty.
                            emptyState.emit(result.value.isNullOrEmpty())
                        }
                        // An empty page blocks further refresh calls; any non-empty page, even one
                        // with a single record, keeps paging open.
                        canLoadMore = result.value.isNotEmpty()
                        // The offset advances by the raw count: from offset 25, a full page of 25
                        // moves it to 50, even if some records are dropped below.
                        this@ChargingHistoryViewModel.offset = offset + result.value.size
                        val models = result.value.filter {
                            it.sessionEnd != null
                        }.map {
                            converter.toRecordState(it)
                        }
                        // Appends to what is already loaded; retry empties the list first so the
                        // first page is not duplicated.
                        historyRecords.value += models
                    }
                }
            } finally {
                // In finally, so the flag resets even if the request throws or the coroutine is
                // cancelled.
                loadingState.value = false
            }
        }
    }

    override fun refresh() {
        if (canLoadMore && !loadingState.value) {
            loadRecords(offset)
        }
    }

    override fun retry() {
        historyRecords.value = emptyList()
        loadRecords(0)
    }

    override val history get() = historyRecords

    override val isLoading get() = loadingState

    override val isEmpty get() = emptyState

}
