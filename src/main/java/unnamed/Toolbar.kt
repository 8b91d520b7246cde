/*
 * Material 3 top app bar with a single-line, ellipsized title resolved from UiText through the
 * current Context, a back arrow that invokes onBackPressed, and optional trailing actions. The
 * container colour and the scrolled container colour both use the theme background, so scrolling
 * leaves the bar's colour unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.background
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Icon

@Composable
fun Toolbar(
    title: UiText,
    onBackPressed: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)?,
    modifier: Modifier = Modifier,
    scrollableState: ScrollableStateApi? = null,
) {
    // A null actions argument becomes an empty slot, and a null scrollableState gives the bar no
    // scroll behaviour.
    androidx.compose.material3.TopAppBar(
        modifier = modifier,
        title = {
            Text(
                text = title.asString(LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // Icons.Default.ArrowBack is drawn with a null contentDescription, so the button
                // carries no spoken label of its own.
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        actions = actions ?: {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.background,
            scrolledContainerColor = AppTheme.colors.background
        ),
        scrollBehavior = scrollableState
    )
}
