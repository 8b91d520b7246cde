/*
 * Exposes the composition's ViewModelStoreOwner to composables. If none is provided, the key's
 * default of null makes it fall back to ViewModelStoreFactory.createDefault().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

internal object LocalViewModelStoreOwner {
    private val LocalViewModelStoreOwnerKey = compositionLocalOf<ViewModelStoreOwner?> { null }

    public val current: ViewModelStoreOwner
        @Composable
        @JvmName("getCurrent")
        get() = LocalViewModelStoreOwnerKey.current ?: ViewModelStoreFactory.createDefault()
}
