package unnamed

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's indeterminate linear progress bar. */
@Composable
fun ProgressBar2(modifier: Modifier = Modifier) {
    LinearProgressIndicator(modifier = modifier)
}
