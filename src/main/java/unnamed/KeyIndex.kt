package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

/*
 * Finds the index of the key, falling back to the last known index.
 *
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyLayoutItemProvider.findKeyIndex(
    key: Any?,
    lastKnownIndex: Int,
): Int {
    return when {
        key == null ->
            lastKnownIndex

        itemCount == 0 ->
            lastKnownIndex

        // Checks the cached position first to skip the indexOf search; the bound check prevents an
        // out-of-range getKey.
        lastKnownIndex < itemCount && key == getKey(lastKnownIndex) -> lastKnownIndex

        else ->
            getIndex(key).takeIf { it != -1 } ?: lastKnownIndex
    }
}
