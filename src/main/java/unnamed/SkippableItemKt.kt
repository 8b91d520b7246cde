package unnamed

import androidx.compose.runtime.Composable

/**
 * keys must be a KeyedComposer, or the cast throws.
 */
@Composable
private fun SkippableItem(itemProvider: ItemProvider2, keys: Any, index: Int, id: Any) {
    // The item's content keeps its saved state under its key
    (keys as KeyedComposer).ComposeKeyed(id) {
        itemProvider.bindItem(index, id)
    }
}
