/*
 * Returns the system bars insets from the given WindowInsets companion, read during composition.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.systemBars

@Composable
fun getSystemBarsForVisualComponents(companion: androidx.compose.foundation.layout.WindowInsets.Companion): WindowInsets = companion.systemBars
