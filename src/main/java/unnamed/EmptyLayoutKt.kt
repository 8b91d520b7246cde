/*
 * Provides a full-size box filled with the theme background that centers its content; EmptyLayout
 * is that box with nothing inside.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun EmptyLayout(
    modifier: Modifier = Modifier,
) {
    PlaceholderContainer(modifier = modifier) { }
}

@Composable
fun PlaceholderContainer(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The caller's modifier comes first in the chain, so padding it adds sits outside the filled
    // background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
