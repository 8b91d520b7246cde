/*
 * Keeps a short list of recent place searches in a backing store, exposes it as a flow of
 * SearchedLocation, and wipes it on logout. Each add reads the stored set once, merges in the new
 * entry stamped with the clock's time, trims the list and saves the whole set back.
 */
package unnamed

import com.lansanor.android.emsp.search_cache.StoredSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CachedSearchStore(
    private val storageSearch: SearchResultStore,
    private val timeProvider: ZonedClock,
) : RecentSearchRepository, LoginStateHandler {
    private val resultsFlow = storageSearch.results.map { results ->
        results.map { it.toSearchItem() }
    }

    override val recentResults: Flow<List<SearchedLocation>>
        get() = resultsFlow

    override suspend fun addRecentResult(searchResult: SearchResult) {
        // first() takes one snapshot of the stored set. For example, with five stored entries and
        // a newer one added, the oldest of the six is dropped.
        val currentRecentResults = storageSearch.results.first()
        // Keep only the five most recently updated results, newest first.
        val updatedRecentResults: Set<StoredSearchResult> = (currentRecentResults + searchResult.toStoredResult())
            .sortedByDescending { storedResult -> storedResult.updatedAtTime }
            .take(5)
            .toSet()
        storageSearch.save(updatedRecentResults)
    }

    suspend fun clearStorage() {
        storageSearch.save(emptySet())
    }

    /**
     * Only a logout clears the list; logging in keeps the stored searches.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            clearStorage()
        }
    }

    private fun StoredSearchResult.toSearchItem(): SearchedLocation {
        return SearchedLocation(
            placeId = this.placeId,
            primaryText = this.primaryText,
            secondaryText = this.secondaryText,
            updatedAtTime = this.updatedAtTime,
        )
    }

    /**
     * The timestamp comes from timeProvider at conversion time, not from the search result, and it
     * drives the ordering in addRecentResult.
     */
    private fun SearchResult.toStoredResult(): StoredSearchResult =
        StoredSearchResult(
            placeId = this.placeId,
            updatedAtTime = timeProvider.now().toEpochMilli(),
            primaryText = this.primaryText,
            secondaryText = this.secondaryText,
        )
}
