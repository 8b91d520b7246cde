/*
 * Draws a Material 3 top app bar inside a horizontally centred column. The bar holds a resolved
 * title of up to two lines, a back button with a pop-up close icon, and an exit button that
 * appears only when onCancel is given. All colors come from AppTheme, so the bar follows the app
 * theme rather than the Material defaults.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults are marked experimental in
 * Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: UiText,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = null,
) {
    // The caller's modifier is applied to the wrapping column, not to the bar itself.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Container and scrolled colors are the same, so scrolling leaves the background
        // unchanged. Title and action icons share one color.
        TopAppBar(
            title = {
                Text(
                    text = title.resolve(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.title
                )
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // The back action shows the pop-up close icon, and its content description
                    // comes from string resources so screen readers announce it.
                    Icon(
                        painter = painterResource(R.drawable.ic_icon_close_pop_up),
                        contentDescription = stringResource(R.string.driving_session_back),
                    )
                }
            },
            actions = {
                if (onCancel != null) {
                    // Inside this null check, onCancel is smart-cast to a non-null lambda, so it
                    // can be passed directly as the click handler.
                    IconButton(onClick = onCancel) {
                        Icon(
                            painter = painterResource(R.drawable.ic_icon_close),
                            contentDescription = stringResource(R.string.driving_session_exit),
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.toolbarBackground,
                scrolledContainerColor = AppTheme.colors.toolbarBackground,
                titleContentColor = AppTheme.colors.onSurface,
                actionIconContentColor = AppTheme.colors.onSurface
            ),
        )
    }
}
