/*
 * Groups the app's component defaults by component; the snackbar values are read from Material3's
 * SnackbarDefaults on each access.
 */
package unnamed

import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The app's component defaults; [Snackbar] takes Material3's snackbar defaults. */
object ElliDefaults {
    object Snackbar {
        val shape: Shape @Composable get() = SnackbarDefaults.shape
        val containerColor: Color @Composable get() = SnackbarDefaults.color
        val contentColor: Color @Composable get() = SnackbarDefaults.contentColor
        val actionContentColor: Color @Composable get() = SnackbarDefaults.actionContentColor
        val actionColor: Color @Composable get() = SnackbarDefaults.actionColor
        val dismissActionContentColor: Color @Composable get() = SnackbarDefaults.dismissActionContentColor
    }
}
