package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

/** Which dialog the charger sheet's action button has open. */
enum class DialogState { None, ConfirmationStopCharging, StartChargingErrorDialog, StopChargingErrorDialog }

/**
 * The charger sheet's info while the charger state loads: a spinner, whose height is reported
 * through [updateGeneralInfoSize] so the sheet peeks that far.
 */
@Composable
fun BottomSheetInfoLoading(updateGeneralInfoSize: (Dp) -> Unit) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { updateGeneralInfoSize(with(density) { it.size.height.toDp() }) },
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}

/**
 * A start or stop of charging that the charger did not take: [onRetry] sends it again,
 * [onDismiss] closes, [onSupportLinkClick] contacts support.
 */
@Composable
fun ChargingErrorDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSupportLinkClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(R.string.cah_sheet_charging_error_title)) },
        text = {
            Column {
                Text(text = stringResource(R.string.cah_sheet_charging_error_message))
                TextButton(onClick = onSupportLinkClick) { Text(text = stringResource(R.string.contact_support)) }
            }
        },
        confirmButton = { TextButton(onClick = onRetry) { Text(text = stringResource(R.string.retry)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.cancel)) } },
    )
}
