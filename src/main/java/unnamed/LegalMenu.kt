/*
 * Shows an overflow button that opens a dropdown of legal entries, each reporting an action id and
 * an optional document key to the caller. LegalMenu owns the open state and closes the menu before
 * forwarding a selection. It also reads a boolean resource to decide whether the subscription
 * terms entry appears. LegalDropdownMenu keeps no state and builds its rows with MenuItem.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun LegalDropdownMenu(
    expanded: Boolean,
    onMenuItemPressed: (Int, String?) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    showTermsSubscription: Boolean,
) {
    // The menu gets a fixed 310 by 310 dp size added after the caller's modifier.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.size(310.dp, 310.dp)
    ) {
        // The first two entries pass no document key, so the receiver gets null as the second
        // argument.
        MenuItem(
            onClick = {
                onMenuItemPressed(StringRes.firstItemAction, null)
            },
            textId = StringRes.firstItemLabel,
        )
        MenuItem(
            onClick = {
                onMenuItemPressed(StringRes.secondItemAction, null)
            },
            textId = StringRes.secondItemLabel,
        )
        // The three legal document entries share one action id and differ only by their string
        // key.
        MenuItem(
            onClick = {
                onMenuItemPressed(StringRes.legalDocumentAction, "Privacy")
            },
            textId = StringRes.privacyLabel,
        )
        MenuItem(
            onClick = {
                onMenuItemPressed(StringRes.legalDocumentAction, "TermsAccount")
            },
            textId = StringRes.termsAccountLabel,
        )
        // When this flag is false, only four entries are shown.
        if (showTermsSubscription) {
            MenuItem(
                onClick = {
                    onMenuItemPressed(StringRes.legalDocumentAction, "TermsSubscription")
                },
                textId = StringRes.termsSubscriptionLabel,
            )
        }
    }
}

@Composable
internal fun LegalMenu(
    modifier: Modifier = Modifier,
    onMenuItemPressed: (Int, String?) -> Unit,
) {
    // Remembered so the open state survives recomposition; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    // Tapping the button while the menu is open closes it again.
    IconButton(
        onClick = { expanded = !expanded },
    ) {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null
        )
    }

    // A selection closes the menu and then forwards the action and key unchanged, while dismissing
    // only closes it.
    LegalDropdownMenu(
        expanded = expanded,
        onMenuItemPressed = { action, key ->
            expanded = false
            onMenuItemPressed(action, key)
        },
        onDismissRequest = { expanded = false },
        modifier = modifier,
        showTermsSubscription = LocalContext.current.resources.getBoolean(
            BoolRes.termsSubscriptionEnabled,
        ),
    )
}

/**
 * A single row showing a string resource on one line, cut off with an ellipsis when too long.
 */
@Composable
internal fun MenuItem(
    onClick: () -> Unit,
    textId: Int
) {
    DropdownMenuItem(
        onClick = onClick,
    ) {
        Text(
            text = stringResource(textId),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
