package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A screen's frame in the app's background colour: [topBar] above, [bottomBar] below, [content]
 * between them, given the padding the bars take.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        containerColor = AppTheme.colors.background,
        content = content,
    )
}

/**
 * The main action of a screen, across the width of its bottom bar.
 */
@Composable
fun AppNavigationBarButton(
    caption: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PrimaryButton(
        onClick = onClick,
        text = caption,
        modifier = modifier.fillMaxWidth().padding(AppTheme.dimens.spacing.medium),
    )
}
