package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Keeps a vehicle wizard screen clear of the status and navigation bars and the display cutout.
 */
fun Modifier.screenInsetsPadding(): Modifier = safeDrawingPadding()

/**
 * One step of the vehicle wizard's landing page: its [name], what was chosen for it ([location],
 * empty while nothing is), a check mark once [checked]; a tap opens the step while [enabled].
 */
@Composable
fun StepItem(
    name: String,
    location: String,
    onClick: () -> Unit,
    enabled: Boolean,
    checked: Boolean = location.isNotEmpty(),
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f)
            .padding(horizontal = AppTheme.dimens.spacing.screenPadding, vertical = AppTheme.dimens.spacing.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, style = AppTheme.typography.title)
            if (location.isNotEmpty()) {
                Text(text = location, style = AppTheme.typography.body)
            }
        }
        if (checked) {
            Icon(painterResource(R.drawable.ic_round_check_circle_outline_24), contentDescription = null)
        }
        Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
    }
}

/**
 * The landing page's buttons: finishing the set-up, and removing the vehicle when [noProfile]
 * (the car has no charging profile to charge with).
 */
@Composable
fun LoadingFooter(
    noProfile: Boolean,
    onDeleteVehicle: () -> Unit,
    onFinaliseSetup: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.dimens.spacing.screenPadding),
    ) {
        if (noProfile) {
            SecondaryButton(
                onClick = onDeleteVehicle,
                text = stringResource(R.string.vcf_delete_vehicle),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.screenPadding))
        }
        PrimaryButton(
            onClick = onFinaliseSetup,
            text = stringResource(R.string.vcf_finish_setup),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Asks before the vehicle wizard is left: [onApprove] leaves it, [onDismiss] stays.
 */
@Composable
fun ConfirmDialog(onApprove: () -> Unit, onDismiss: () -> Unit) {
    WarningDialog(
        title = UiText.Resource(R.string.vcf_exit_title),
        message = UiText.Resource(R.string.vcf_exit_message),
        confirmLabel = UiText.Resource(R.string.vcf_exit_confirm),
        dismissLabel = UiText.Resource(R.string.cancel),
        onConfirm = onApprove,
        onDismiss = onDismiss,
        icon = R.drawable.ic_warning,
    )
}
