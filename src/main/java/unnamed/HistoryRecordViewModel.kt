/*
 * Loads one charging record by id and publishes it both as detail state and as a list of rows.
 * loadHistoryRecord raises the charging flag, requests the record, then emits the converted detail
 * state on success or a finished event otherwise, and lowers the flag afterwards. historyRecords
 * turns each state emitted into historyState into rows through the converter.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class HistoryRecordViewModel(
    private val historyRecordId: String?,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val converter: ChargingHistoryMapper,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BaseHistoryRecordViewModel(), CoroutineLauncher2 {

    private val isChargingState = createSharedFlow<Boolean>()
    private val finishedEvents = createSharedFlow<Unit>()

    override val isChargingFlow: MutableSharedFlow<Boolean>
        get() = isChargingState

    override val finishedFlow: MutableSharedFlow<Unit>
        get() = finishedEvents

    override val historyState = createSharedFlow<HistoryRecordState>()
    override val historyRecords: Flow<List<DetailRow>> = HistoryRecordFlow(historyState, this)

    override fun loadHistoryRecord() {
        launchInScope(viewModelScope) {
            isChargingFlow.emitValue(true)
            try {
                // A null id skips the request and leaves response null, which falls to the else
                // branch and emits the finished event.
                val response = historyRecordId?.let { chargeAndPayApi.getChargingRecord(it) }
                when (response) {
                    is ApiResult.Success -> {
                        historyState.emit(converter.toDetailState(response.value))
                    }
                    else -> {
                        finishedFlow.emit(Unit)
                    }
                }
            } finally {
                // Runs after success, failure and thrown exceptions alike, so the flag raised
                // above is reset on each of these paths.
                isChargingFlow.emitValue(false)
            }
        }
    }

    /**
     * Each collect subscribes to the source again and maps every state it receives, so nothing is
     * converted until someone collects.
     */
    class HistoryRecordFlow(
        private val source: Flow<HistoryRecordState>,
        private val viewModel: HistoryRecordViewModel
    ) : Flow<List<DetailRow>> {

        override suspend fun collect(collector: FlowCollector<List<DetailRow>>) {
            source.collect(
                MappingCollector(
                    downstream = collector,
                    viewModel = viewModel
                )
            )
        }

        class MappingCollector(
            private val downstream: FlowCollector<List<DetailRow>>,
            private val viewModel: HistoryRecordViewModel
        ) : FlowCollector<HistoryRecordState> {

            override suspend fun emit(value: HistoryRecordState) {
                // The converter is private to the outer class, and Kotlin lets nested classes read
                // it through the view model reference.
                downstream.emit(viewModel.converter.toHistoryItems(value))
            }
        }
    }
}
