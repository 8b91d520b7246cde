package unnamed

import androidx.compose.runtime.Composable

/**
 * Declares composing content under a key, with disposal of a key as a separate call.
 */
internal interface KeyedComposer {

    @Composable
    fun ComposeKeyed(key: Any, content: @Composable () -> Unit)

    fun DisposeKey(key: Any)
}
