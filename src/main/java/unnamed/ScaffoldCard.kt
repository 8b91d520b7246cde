package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A screen card: [topBar] above, [bottomBar] below and [content] in between, laid out by the
 * Material 3 [Scaffold]; [content] receives the padding that keeps it clear of both bars.
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    containerColor: Color = AppTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) = Scaffold(
    modifier = modifier,
    topBar = topBar,
    bottomBar = bottomBar,
    containerColor = containerColor,
    content = content,
)
