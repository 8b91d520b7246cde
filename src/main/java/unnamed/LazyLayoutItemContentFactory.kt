package unnamed

import androidx.compose.runtime.Composable

/**
 * A factory able to produce the content lambdas for the items provided by a [LazyItemProvider].
 */
internal class LazyLayoutItemContentFactory(
    private val saveableStateHolder: SaveableStateHolder,
    val itemProvider: () -> LazyItemProvider
) {
    private val cache = mutableMapOf<Any, CachedItemContent>()

    /**
     * Returns cached or newly created content lambda for the given combination of index, key, and contentType
     */
    fun getContent(
        index: Int,
        key: Any,
        contentType: Any?
    ): @Composable () -> Unit {
        val cachedContent = cache[key]
        // A cached lambda is reused only when index and contentType also match, which keeps its
        // identity stable across calls.
        return if (cachedContent != null && cachedContent.index == index && cachedContent.contentType == contentType) {
            cachedContent.content
        } else {
            // a changed index or contentType replaces the cached entry for this key
            val newContent = CachedItemContent(index, key, contentType)
            cache[key] = newContent
            newContent.content
        }
    }

    /**
     * Returns the contentType for the given key, from the cache or else from the item provider.
     */
    fun getContentType(key: Any?): Any? {
        if (key == null) {
            return null
        }
        // A cached entry takes priority; the provider is searched only on a cache miss, and an
        // unknown key yields null.
        cache[key]?.let { return it.contentType }
        return itemProvider().let {
            val index = it.indexOf(key)
            if (index != -1) it.getContentType(index) else null
        }
    }

    /**
     * Cached content of an item.
     */
    private inner class CachedItemContent(
        index: Int,
        val key: Any,
        val contentType: Any?
    ) {
        var index = index
            private set

        private var _content: (@Composable () -> Unit)? = null
        val content: (@Composable () -> Unit)
            get() {
                var result = _content
                // Built lazily, and built again after disposal has cleared it.
                if (result == null) {
                    result = createContentLambda()
                    _content = result
                }
                return result
            }

        private fun createContentLambda(): @Composable () -> Unit = {
            val itemProvider = itemProvider()
            var currentIndex = index
            if (currentIndex >= itemProvider.itemCount || itemProvider.getKey(currentIndex) != key) {
                // the item may have moved, so its index is looked up again by key
                currentIndex = itemProvider.indexOf(key)
                // If the key is no longer in the provider, the stored index stays unchanged and
                // nothing is rendered.
                if (currentIndex != -1) index = currentIndex
            }

            if (currentIndex != -1) {
                unnamed.SkippableItem(
                    ValueHolder(saveableStateHolder),
                    currentIndex,
                    ValueHolder(key)
                )
            }

            // used to clean the cache
            DisposableEffect(key) {
                // When the item leaves composition, the lambda is dropped, so the next content
                // access creates a fresh one.
                onDispose { _content = null }
            }
        }
    }
}
