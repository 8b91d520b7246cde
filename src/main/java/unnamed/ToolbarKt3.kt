/*
 * Draws a medium Material 3 top app bar with a one-line title, a back arrow that calls
 * onBackPressed, optional action buttons and the theme's toolbar colour. The caller can pass a
 * scroll behaviour so the bar reacts to scrolling content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    title: UiText,
    onBackPressed: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)?,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    MediumTopAppBar(
        title = {
            Text(
                text = title.asString(context = LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions ?: {},
        colors = TopAppBarDefaults.mediumTopAppBarColors(
            containerColor = AppTheme.colors.toolbarBackground,
            scrolledContainerColor = AppTheme.colors.toolbarBackground,
        ),
        scrollBehavior = scrollBehavior,
    )
}
