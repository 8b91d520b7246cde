package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The places the user picked in earlier searches, newest first.
 */
interface RecentSearchRepository {
    val recentResults: Flow<List<SearchedLocation>>

    /** Remembers [searchResult] as the most recent search. */
    suspend fun addRecentResult(searchResult: SearchResult)
}
