package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * A confirmation dialog with a warning [icon]: [onConfirm] runs from the confirm button,
 * [onDismiss] from the dismiss button and from a tap outside or back.
 */
@Composable
fun WarningDialog(
    title: UiText,
    message: UiText,
    confirmLabel: UiText,
    dismissLabel: UiText,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    icon: Int,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(painter = painterResource(icon), contentDescription = null) },
        title = { Text(text = title.resolve()) },
        text = { Text(text = message.resolve()) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = confirmLabel.resolve()) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = dismissLabel.resolve()) }
        },
    )
}
