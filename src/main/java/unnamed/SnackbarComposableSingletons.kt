package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Mutable, so the default snackbar content can be swapped app-wide.
 */
object SnackbarComposableSingletons {
    // Default content that shows a snackbar for the given data.
    var defaultSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        Snackbar(snackbarData)
    }
}
