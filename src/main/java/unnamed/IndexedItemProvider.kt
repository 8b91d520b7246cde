/*
 * Supplies the lazy-layout prefetch handle for a given item index; the result may be null.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState

@OptIn(ExperimentalFoundationApi::class)
internal interface IndexedItemProvider {

    fun getItem(index: Int): LazyLayoutPrefetchState.PrefetchHandle?
}
