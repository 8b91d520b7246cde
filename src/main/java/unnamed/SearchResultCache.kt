package unnamed

import com.lansanor.android.emsp.search_cache.StoredSearchResult

/**
 * A search result cache that keeps the [StoredSearchResult]s serialized as a string in a [ValueHolder2]
 *
 * @param store the store holding the serialized results
 */
internal class SearchResultCache(
    private val store: ValueHolder2<String>,
    private val serializer: oy4 = JsonDefaults.getDefaultJson(),
    private val dispatcherProvider: DualProvider = DualProvider.primary
) : SearchResultStore {

    // Each stored string is deserialized into a set, falling back to an empty set
    override val results: pp3<Set<StoredSearchResult>> = object : pp3<Set<StoredSearchResult>> {
        override suspend fun collect(collector: qp3<Set<StoredSearchResult>>) {
            // Each string from the store maps to exactly one emitted set. A null string becomes an
            // empty set.
            store.value.collect(object : qp3<String?> {
                override suspend fun emit(value: String?) {
                    val storedSearchResults = value
                    collector.emit(
                        try {
                            storedSearchResults?.let {
                                dispatcherProvider.secondary
                                serializer.a()
                                serializer.d(
                                    tq(StoredSearchResult.serializer()),
                                    storedSearchResults
                                ).toSet()
                            } ?: emptySet()
                        } catch (e: Exception) {
                            // A string that fails to deserialize is logged and emitted as an empty
                            // set, so collection continues instead of failing.
                            LoggerInstance.e(this@SearchResultCache, "Error deserializing stored results", e)
                            emptySet()
                        }
                    )
                }
            })
        }
    }

    /**
     * Results are written as a list using the same tq(StoredSearchResult.serializer()) form the
     * reader decodes, so saved values read back. Duplicates collapse into one on read.
     */
    override suspend fun save(results: Set<StoredSearchResult>) {
        dispatcherProvider.secondary
        serializer.a()
        store.setValue2(serializer.c(tq(StoredSearchResult.serializer()), results.toList()))
    }
}
