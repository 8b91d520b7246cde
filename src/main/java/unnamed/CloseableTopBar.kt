package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * App bar of the set-up flows: a back button, the [title] and a close button that leaves the flow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: UiText,
    onBack: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = { Text(text = title.resolve(), maxLines = 2, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.surface),
    )
}

/**
 * App bar with a back button and a text action on the end, such as "Cancel".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextButton(
    text: UiText,
    onClick: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            androidx.compose.material3.TextButton(onClick = onClick) {
                Text(text = text.resolve())
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.surface),
    )
}

/** Corner shape of the flows' selectable cards. */
val regularShape = AppShapes().medium
