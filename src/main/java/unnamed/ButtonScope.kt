package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scope of a button's or a toolbar's action content: Compose's [RowScope]. */
typealias ButtonScope = RowScope

/** The app's indeterminate linear progress bar. */
@Composable
fun ProgressBar2(modifier: Modifier = Modifier) {
    LinearProgressIndicator(modifier = modifier)
}
