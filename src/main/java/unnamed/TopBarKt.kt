package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background

/**
 * Add button shown in the actions of the [TopBar].
 */
@Composable
private fun AddButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = IconButton(
    onClick = onClick,
    modifier = modifier
) { }

/**
 * TopBar shows the title of the current screen along with a possible [AddButton] used to add an object to the current screen.
 *
 * @param title title of the current screen
 * @param showAddButton flag for showing the [AddButton]
 * @param onAddClick method called when the [AddButton] is clicked
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: UiText,
    onAddClick: () -> Unit,
    showAddButton: Boolean,
    modifier: Modifier = Modifier
) {
    // The Column keeps the divider directly under the bar, and the caller's modifier applies to
    // both.
    Column(modifier = modifier) {
        // The title wraps to two lines at most and is then cut with an ellipsis. The container and
        // scrolled colors are the same, so the bar keeps its color while content scrolls.
        TopAppBar(
            title = {
                Text(
                    text = title.asString(LocalContext.current),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.title
                )
            },
            actions = {
                if (showAddButton) {
                    // This runs only when showAddButton is true; otherwise the actions slot stays
                    // empty.
                    AddButton(onAddClick)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.background,
                scrolledContainerColor = AppTheme.colors.background,
                titleContentColor = AppTheme.colors.onBackground,
                actionIconContentColor = AppTheme.colors.onBackground
            )
        )
        // A 1dp line separates the bar from the screen content.
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.colors.divider
        )
    }
}
