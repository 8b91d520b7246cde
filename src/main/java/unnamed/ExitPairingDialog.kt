/*
 * Shows a two-button confirmation dialog for leaving pairing. The confirm label sits in the
 * negative slot and calls onConfirm, while the cancel label sits in the positive slot and calls
 * onDismiss.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ExitPairingDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    dialog(
        title = UiText.ResourceLabel(StringRes.exitPairingTitle),
        body = ContentItem.TextItem(
            UiText.ResourceLabel(StringRes.exitPairingMessage)
        ),
        buttons = DialogButtons.Two(
            negative = LoadingButtonState(
                text = UiText.ResourceLabel(StringRes.exitPairingConfirm),
                onClick = onConfirm
            ),
            positive = LoadingButtonState(
                text = UiText.ResourceLabel(StringRes.exitPairingCancel),
                onClick = onDismiss
            )
        ),
        icon = PairingDialogRes.exitPairing
    )
}
