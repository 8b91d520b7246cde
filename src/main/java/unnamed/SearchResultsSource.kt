package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract of the station search results: the ids of the matching locations.
 */
abstract class SearchResultsSource : BaseViewModel() {
    /** The ids of the last successful search. */
    abstract val results: StateFlow<List<String>>

    /** Searches again; true when the search succeeded (even with no match). */
    abstract suspend fun hasMatchingResults(): Boolean

    // The selected partners network screen (SelectedPartnersNetworkFragment) reads the members
    // above under these names: the selected partners' entries and whether loading them succeeded.

    fun partnerNames(): Flow<List<String>> = results

    suspend fun isSuccessful(): Boolean = hasMatchingResults()
}
