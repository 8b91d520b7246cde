package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * Night mode toolbar showing [screenName] as title and a back button.
 * @param screenName The title to be shown in the toolbar
 * @param onBackClick Called when the back button is clicked
 * @param actions Action composables to be shown in the toolbar
 */
@Composable
fun NightModeToolbar(
    screenName: UiText,
    onBackClick: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)?,
    scrollBehavior: ScrollableStateApi,
    modifier: Modifier = Modifier,
) {
    // Forwards everything to Toolbar unchanged. Here scrollBehavior is required, while Toolbar
    // also accepts null.
    Toolbar(
        title = screenName,
        onBackPressed = onBackClick,
        actions = actions,
        modifier = modifier,
        scrollBehavior = scrollBehavior,
    )
}

@Composable
fun Toolbar(
    title: UiText,
    onBackPressed: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)?,
    modifier: Modifier = Modifier,
    scrollBehavior: ScrollableStateApi? = null,
) {
    // The same surface color is used for the plain and the scrolled container, so the bar keeps
    // its color while content scrolls.
    val backgroundColor = AppTheme.colors.surface
    // When no actions are given, a shared default lambda fills the slot, so TopAppBar always
    // receives an actions composable.
    val actionsComposable =
        actions ?: ToolbarComposables.toolbarLambda1

    TopAppBar(
        title = {
            Text(
                text = title.resolve(LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed, content = ToolbarComposables.toolbarLambda2)
        },
        actions = actionsComposable,
        modifier = modifier,
        scrollBehavior = scrollBehavior,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = backgroundColor,
            scrolledContainerColor = backgroundColor,
        ),
    )
}
