package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Search definitions. Place search is in LocationModule, loaded by its own ref.
 */
object SearchModule {
    fun getModule(): Module = module {
        // Stored as one JSON text under the key the legacy preferences used.
        single<SearchResultStore> { SearchResultCache(store = get<StorageProvider>().storage("search_cache")) }
        // The map header's recent searches (MapSearchViewModel); a logout empties them.
        single<RecentSearchRepository> {
            CachedSearchStore(storageSearch = get(), timeProvider = get()).also {
                get<LogoutListenerRegistry>().addListener(it)
            }
        }
    }
}
