package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Counts of active filters shown on the map header: the primary and secondary filter groups and
 * the map type.
 */
abstract class RouteViewModel : ViewModel() {
    abstract val primaryCount: Flow<Int>
    abstract val secondaryCount: Flow<Int>
    abstract val mapTypeCount: Flow<Int>

    /** Re-reads the filter preferences. */
    abstract fun refresh()
}
