package unnamed

import androidx.lifecycle.ViewModel
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * View model of one charging-history record: the record, its detail rows, a loading flag, and an
 * event when the record can't be shown.
 */
abstract class BaseHistoryRecordViewModel : ViewModel() {
    abstract val isChargingFlow: MutableSharedFlow<Boolean>
    abstract val finishedFlow: MutableSharedFlow<Unit>
    abstract val historyState: MutableSharedFlow<HistoryRecordState>
    abstract val historyRecords: Flow<List<DetailRow>>

    /** Loads the record. */
    abstract fun loadHistoryRecord()

    // The names the history details screen reads.

    /** The record, once loaded. */
    val recordState: Flow<HistoryRecordState> get() = historyState

    /** The record's detail rows. */
    val detailItems: Flow<List<DetailRow>> get() = historyRecords

    /** The record can't be shown. */
    val settingsDialogEvent: Flow<Unit> get() = finishedFlow

    /** True while the record loads. */
    val isLoading: Flow<Boolean> get() = isChargingFlow

    /** Loads the record; see [loadHistoryRecord]. */
    fun loadHistoryDetails() = loadHistoryRecord()
}
