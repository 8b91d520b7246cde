/*
 * Defines the contract for a view model exposing history records, loading and empty state flows,
 * unit events, and refresh and retry actions.
 */
package unnamed

import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState
import kotlinx.coroutines.flow.Flow

abstract class HistoryViewModel : BaseViewModel() {

    abstract val history: Flow<List<HistoryRecordState>>

    abstract val isLoading: Flow<Boolean>

    abstract val isEmpty: Flow<Boolean>

    abstract fun refresh()

    abstract fun retry()

    abstract val events: Flow<Unit>
}
