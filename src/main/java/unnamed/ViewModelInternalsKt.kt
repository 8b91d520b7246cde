package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory

/**
 * @suppress
 */
@Composable
internal fun defaultExtras(viewModelStoreOwner: j7b): wr1 =
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        // Owners without a default factory get wr1.a.b instead of their own extras.
        wr1.a.b
    }
