/*
 * Holds a composable lambda that renders the given snackbar data with the Material 3 Snackbar.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData

object SnackbarComposables {
    val content: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snackbar(snackbarData)
    }
}
