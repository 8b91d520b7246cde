package unnamed

import androidx.compose.runtime.Composable

/**
 * Reads systemBars from the given companion; callable only from composition.
 */
@Composable
fun getSystemBarsForVisualComponents(companion: WindowInsets2.Companion): WindowInsets2 = companion.systemBars
