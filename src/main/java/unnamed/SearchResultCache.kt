package unnamed

import com.lansanor.android.emsp.search_cache.StoredSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * A search result cache that keeps the [StoredSearchResult]s serialized as a string in a [ValueHolder2]
 *
 * @param store the store holding the serialized results
 */
internal class SearchResultCache(
    private val store: ValueHolder2<String?>,
    private val serializer: Json = JsonDefaults.defaultJson,
    private val dispatcherProvider: DualProvider = DualProvider.defaultProvider
) : SearchResultStore {

    // Each stored string is deserialized into a set, falling back to an empty set
    override val results: Flow<Set<StoredSearchResult>> = object : Flow<Set<StoredSearchResult>> {
        override suspend fun collect(collector: FlowCollector<Set<StoredSearchResult>>) {
            // Each string from the store maps to exactly one emitted set. A null string becomes an
            // empty set.
            store.value.collect(object : FlowCollector<String?> {
                override suspend fun emit(value: String?) {
                    val storedSearchResults = value
                    collector.emit(
                        try {
                            storedSearchResults?.let {
                                dispatcherProvider.secondary
                                serializer.serializersModule
                                serializer.decodeFromString(
                                    ListSerializer(StoredSearchResult.serializer()),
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
     * Results are written as a list using the same ListSerializer(StoredSearchResult.serializer()) form the
     * reader decodes, so saved values read back. Duplicates collapse into one on read.
     */
    override suspend fun save(results: Set<StoredSearchResult>) {
        dispatcherProvider.secondary
        serializer.serializersModule
        store.setValue(serializer.encodeToString(ListSerializer(StoredSearchResult.serializer()), results.toList()))
    }
}
