/*
 * Shows the stop-charging warning dialog with fixed resource texts and a warning icon, passing the
 * confirm and dismiss callbacks straight to WarningDialog.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun StopChargingDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    WarningDialog(
        title = UiText.ResourceLabel(Strings.stopChargingTitle),
        message = UiText.ResourceLabel(Strings.stopChargingMessage),
        confirmLabel = UiText.ResourceLabel(Strings.stopChargingConfirm),
        dismissLabel = UiText.ResourceLabel(Strings.stopChargingDismiss),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        icon = Drawables.warningIcon
    )
}
