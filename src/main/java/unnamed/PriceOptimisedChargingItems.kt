/*
 * Builds the rows and chrome of the price-optimised charging settings screen. The top bar and
 * confirmation dialog pass their arguments on to the shared TopBar and Dialog. The tariff and
 * vehicle rows turn a state into a status text and one action, and the private SettingsItem lays
 * both out. The rows keep no state of their own: every click goes to a callback from the caller.
 */
package unnamed

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The top bar of the price-optimised charging settings: [title] and a back button.
 */
@Composable
fun PocTopAppBar(title: UiText, onBackClicked: () -> Unit) {
    TopBar(title = title, onBack = onBackClicked)
}

/**
 * A confirmation dialog over the [animationRes] animation: [onConfirmButtonClick] runs from the
 * positive button, [onDismissButtonClick] from the negative one and from a tap outside.
 */
@Suppress("DEPRECATION")
@Composable
fun ConfirmDialog(
    title: UiText,
    description: UiText,
    positiveButtonLabel: UiText,
    negativeButtonLabel: UiText,
    onConfirmButtonClick: () -> Unit,
    onDismissButtonClick: () -> Unit,
    @RawRes animationRes: Int,
) {
    Dialog(
        title = title,
        body = description,
        confirmButtonText = positiveButtonLabel,
        dismissButtonText = negativeButtonLabel,
        onConfirm = onConfirmButtonClick,
        onDismiss = onDismissButtonClick,
        lottieRes = animationRes,
    )
}

/**
 * The tariff row: the charger's contract, and [onClick] to add or change it.
 */
@Composable
fun TariffSettingsItem(tariffState: TariffState, onClick: () -> Unit) {
    // A Fixed tariff's text takes its resolved address, and a Dynamic tariff's text takes its
    // contract number.
    val status = when (tariffState) {
        TariffState.NotSet -> stringResource(R.string.poc_tariff_not_set)
        is TariffState.Fixed -> stringResource(R.string.poc_tariff_fixed, tariffState.address.resolve())
        is TariffState.Dynamic -> stringResource(R.string.poc_tariff_dynamic, tariffState.contractNumber)
    }
    // Only the NotSet state gets the "add" label; every other tariff state gets "change".
    val action = if (tariffState == TariffState.NotSet) R.string.poc_tariff_add else R.string.poc_tariff_change
    SettingsItem(R.string.poc_tariff_title, status) {
        secondaryButton(onClick, stringResource(action), Modifier.fillMaxWidth())
    }
}

/**
 * The vehicle row: connect a car ([onAddVehicle], only while [enabled]), give the brand its
 * consent again ([onConsent]), choose the car and its profile ([onSelectVehicle]) or edit the car
 * entered by hand ([onManualCarEditClick]).
 */
@Composable
fun VehicleSettingsItem(
    vehicleState: VehicleState,
    onAddVehicle: () -> Unit,
    onConsent: () -> Unit,
    onSelectVehicle: () -> Unit,
    onManualCarEditClick: () -> Unit,
    enabled: Boolean,
) {
    // Both labels are read once, before the when, so that several branches can share them.
    val connect = stringResource(R.string.poc_vehicle_connect)
    val edit = stringResource(R.string.poc_vehicle_edit)
    when (vehicleState) {
        // Loading passes an empty status, so SettingsItem leaves out the status line, and the
        // button shows a spinner with a no-op click.
        VehicleState.Loading -> SettingsItem(R.string.poc_vehicle_title, "") {
            secondaryButton({}, connect, Modifier.fillMaxWidth(), enabled = false, loading = true)
        }

        VehicleState.NotConnected -> SettingsItem(R.string.poc_vehicle_title, stringResource(R.string.poc_vehicle_not_connected)) {
            // This is the only branch that passes the caller's enabled flag to its button.
            secondaryButton(onAddVehicle, connect, Modifier.fillMaxWidth(), enabled = enabled)
        }

        is VehicleState.Manual -> SettingsItem(R.string.poc_vehicle_title, vehicleState.vehicle.name) {
            // A car entered by hand shows its name, and its button opens the manual edit.
            secondaryButton(onManualCarEditClick, edit, Modifier.fillMaxWidth())
        }

        VehicleState.Connected.Pending -> SettingsItem(R.string.poc_vehicle_title, stringResource(R.string.poc_vehicle_pending)) {
            secondaryButton(onSelectVehicle, stringResource(R.string.poc_vehicle_select), Modifier.fillMaxWidth())
        }

        // Failed, Auth and Unreachable share one "unavailable" row, and its button asks for
        // consent again.
        VehicleState.Connected.Failed,
        VehicleState.Connected.Linked.Issue.Auth,
        is VehicleState.Connected.Linked.Issue.Unreachable -> SettingsItem(R.string.poc_vehicle_title, stringResource(R.string.poc_vehicle_unavailable)) {
            secondaryButton(onConsent, stringResource(R.string.poc_vehicle_consent), Modifier.fillMaxWidth())
        }

        is VehicleState.Connected.Linked.Issue.Generic -> SettingsItem(R.string.poc_vehicle_title, vehicleState.vehicle.name) {
            // The Generic issue row shows the car name, then an error-coloured issue text above
            // the edit button.
            Text(text = stringResource(R.string.poc_vehicle_issue), color = AppTheme.colorScheme.error, style = AppTheme.typography.body)
            secondaryButton(onAddVehicle, edit, Modifier.fillMaxWidth())
        }

        is VehicleState.Connected.Linked.Ready -> SettingsItem(R.string.poc_vehicle_title, vehicleState.vehicle.name) {
            secondaryButton(onAddVehicle, edit, Modifier.fillMaxWidth())
        }

        // Syncing and Idle show the generic linked text instead of a car name.
        VehicleState.Connected.Linked.Syncing,
        VehicleState.Connected.Linked.Idle -> SettingsItem(R.string.poc_vehicle_title, stringResource(R.string.poc_vehicle_linked)) {
            // Like the Ready and Generic issue rows, edit here runs onAddVehicle.
            secondaryButton(onAddVehicle, edit, Modifier.fillMaxWidth())
        }
    }
}

/** A settings row: its [title], its [status] and its action. */
@Composable
private fun SettingsItem(title: Int, status: String, action: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(title), style = AppTheme.typography.titleLarge)
        // An empty status, as in Loading, shows no line at all, so no blank gap is left under the
        // title.
        if (status.isNotEmpty()) {
            Text(text = status, color = AppTheme.colorScheme.textSecondary, style = AppTheme.typography.bodyLarge)
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacing.small))
        action()
    }
}
