/*
 * Renders a Material 3 top app bar with a back button, a one-line title and optional trailing
 * actions. The title is resolved from UiText with the current context and cut off with an ellipsis
 * if it does not fit. The back arrow invokes onBackPressed, and the container uses the primary
 * theme color whether or not content is scrolled.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
    actions: (@Composable RowScope.() -> Unit)? = null,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // Null actions become an empty lambda because TopAppBar takes a non-null slot. Setting
    // scrolledContainerColor equal to containerColor keeps the bar the same color when
    // scrollBehavior reports scrolled content.
    TopAppBar(
        title = {
            Text(
                title.asString(LocalContext.current),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier,
        navigationIcon = { 
            IconButton(
                onClick = onBackPressed,
                content = {
                    ThemedIcon(
                        Icons.Default.ArrowBack,
                        null,
                        tint = AppTheme.colors.backgroundWhite
                    )
                }
            )
        },
        actions = actions ?: { },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.primary,
            scrolledContainerColor = AppTheme.colors.primary
        ),
        scrollBehavior = scrollBehavior
    )
}
