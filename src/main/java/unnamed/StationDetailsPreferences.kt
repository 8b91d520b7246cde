package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Stored choices of the station details screen.
 */
interface StationDetailsPreferences {
    /** True once the user has dismissed the details hint; an unset value reads as false. */
    val hintDismissed: Flow<Boolean>

    suspend fun dismissHint()
}
