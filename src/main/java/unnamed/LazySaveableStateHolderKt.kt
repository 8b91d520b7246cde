package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder

/**
 * Remembers a [LazySaveableStateHolder] for the current saveable state registry, provides it
 * as the registry for [content] and passes it to [content].
 *
 * @param content The content to be displayed within the provider.
 */
@Composable
internal fun LazySaveableStateHolderProvider(content: @Composable (SaveableStateHolder) -> Unit) {
    val parentRegistry = getSaverProvider().current
    // parentRegistry is also a key here, so a different parent registry discards the remembered
    // holder and builds a new one with a saver for that registry.
    val saveableStateHolder = rememberSaveable(
        parentRegistry,
        saver = LazySaveableStateHolder.saver(parentRegistry),
    ) {
        LazySaveableStateHolder(parentRegistry, emptyMap())
    }
    CompositionLocalProvider(getSaverProvider() provides saveableStateHolder) {
        // Assigned before content runs, so content always receives a holder whose wrappedHolder is
        // set for this composition.
        saveableStateHolder.wrappedHolder = rememberSaveableStateHolder()
        content(saveableStateHolder)
    }
}
