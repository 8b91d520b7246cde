package unnamed

import com.lansanor.android.emsp.search_cache.StoredSearchResult
import kotlinx.coroutines.flow.Flow

/**
 * Storage of the places picked in earlier searches.
 */
interface SearchResultStore {
    /** The stored results, as they change. */
    val results: Flow<Set<StoredSearchResult>>

    /** Replaces the stored results by [results]. */
    suspend fun save(results: Set<StoredSearchResult>)
}
