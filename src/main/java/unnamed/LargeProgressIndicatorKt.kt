/*
 * Shows a circular progress spinner in the theme's primary colour with a 6 dp stroke.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LargeProgressIndicator(
    modifier: Modifier = Modifier
) {
    // Padding comes before sizeIn, so the 64 dp minimum applies inside it, making the whole
    // indicator at least 76 dp.
    CircularProgressIndicator(
        modifier = modifier.padding(6.dp).sizeIn(minWidth = 64.dp, minHeight = 64.dp),
        color = AppTheme.colors.primary,
        strokeWidth = 6.dp
    )
}
