/*
 * Builds the settings screen for price-optimised charging in Jetpack Compose. SettingsScreen gets
 * a PriceOptimisedChargingViewModel from Koin for the given charger, collects its state, and hands
 * that state and the view model's handlers to SettingsScreenContent. SettingsScreenContent only
 * renders and forwards clicks: a Disabled state shows a loading indicator, and a Summary state
 * shows the notifications, enable switch, savings mode row, tariff and vehicle items and help
 * links. The suspend handlers for toggling and deleting run on a coroutine scope tied to the
 * composition. Deletion goes through a confirm dialog whose visibility flag is local and is reset
 * whenever the state changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no screen data of its own apart from the dialog flag, so it can be driven by any state and
 * callbacks. The two suspend callbacks are launched on coroutineScope, and all others are called
 * directly. The modifier parameter is applied only to the body Column, not to the Scaffold.
 */
@Composable
fun SettingsScreenContent(
    state: PriceOptimisedChargingState,
    onEnabledClicked: suspend (Boolean) -> Unit,
    onBackClicked: () -> Unit,
    onSavingsClicked: () -> Unit,
    onManualCarEditClick: () -> Unit,
    onVcfClicked: () -> Unit,
    onTariffClicked: () -> Unit,
    onDismissError: () -> Unit,
    onDeleteSetupClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    onSupportClicked: () -> Unit = {},
    onPrivacyClicked: () -> Unit = {},
) {
    // Coroutines launched here are cancelled when this composable leaves the composition, so a
    // toggle or delete still running at that point is cut off.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on state: when a state unequal to the previous one arrives, the flag is recreated as
    // false. An open confirm dialog therefore closes on any such state change, including the one
    // that follows a deletion.
    var openDialog by remember(state) { mutableStateOf(false) }
    // System bar insets are padded on the Scaffold itself, and the content additionally applies
    // the Scaffold's own paddingValues.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            PocTopAppBar(
                title = UiText.Resource(R.string.settings_title),
                onBackClicked = onBackClicked,
            )
        },
        bottomBar = {
            when (state) {
                // With no loaded summary there is no bottom bar, so deletion cannot be started
                // while loading.
                PriceOptimisedChargingState.Disabled -> Unit

                is PriceOptimisedChargingState.Summary -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // The button only opens the dialog, and nothing is deleted until the user
                        // confirms there.
                        TextActionButton(
                            { openDialog = true },
                            stringResource(R.string.delete_setup_btn_label),
                        )
                    }
                }
            }
        }
    ) { paddingValues ->
        when (state) {
            // Disabled is also the initial value in SettingsScreen, so this centered spinner is
            // what shows until the view model first emits.
            PriceOptimisedChargingState.Disabled -> {
                Column(
                    modifier = modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    LoadingIndicator()
                }
            }

            is PriceOptimisedChargingState.Summary -> {
                // Padding is applied before verticalScroll, so the list scrolls inside the area
                // left free by the top and bottom bars.
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The error notification takes precedence, so at most one notification is
                    // shown. When both an error and an enabled status are present, only the error
                    // appears.
                    if (state.hasError) {
                        InlineNotification(
                            type = NotificationType.Error,
                            title = stringResource(R.string.poc_error_title),
                            body = stringResource(R.string.poc_error_description),
                            modifier = Modifier
                                .padding(bottom = AppTheme.dimensions.spacing.medium)
                                .padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal),
                            icon = R.drawable.ic_alert_small,
                            trailingContent = {
                                ActionButton(
                                    text = stringResource(R.string.inline_notification_action),
                                    onClick = onDismissError,
                                )
                            },
                        )
                    } else if (state.pocStatus.isEnabled) {
                        // Shown only when there is no error and the feature is on, with no action
                        // attached.
                        InlineNotification(
                            type = NotificationType.Info,
                            title = "",
                            body = stringResource(R.string.poc_enabled_info),
                            modifier = Modifier
                                .padding(bottom = AppTheme.dimensions.spacing.medium)
                                .padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal),
                            icon = R.drawable.ic_alert_small,
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = UiText.Resource(R.string.poc_enable_title).resolve(),
                            style = AppTheme.typography.titleLarge
                        )
                        // The switch is fully controlled: its position comes from
                        // pocStatus.isEnabled and changes only when a new state arrives. Tapping
                        // an off switch calls onEnabledClicked(true), and isToggleEnabled false
                        // greys it out and ignores taps.
                        Switch(
                            checked = state.pocStatus.isEnabled,
                            onCheckedChange = {
                                coroutineScope.launch {
                                    onEnabledClicked(it)
                                }
                            },
                            enabled = state.pocStatus.isToggleEnabled,
                            colors = SwitchDefaults.colors(
                                uncheckedTrackColor = AppTheme.colorScheme.surfaceVariant
                            ),
                        )
                    }
                    Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
                    // The savings mode entry is only offered for these vehicle states
                    when (state.vehicleState) {
                        // Only NotConnected and Manual vehicles get the row. Every connected state
                        // and Loading render nothing, and with no else branch a new vehicle state
                        // has to be placed on one side explicitly.
                        VehicleState.NotConnected,
                        is VehicleState.Manual -> SavingsMode(
                            summary = state,
                            onClick = onSavingsClicked,
                            modifier = Modifier,
                        )

                        is VehicleState.Connected.Pending,
                        is VehicleState.Connected.Failed,
                        is VehicleState.Connected.Linked.Ready,
                        is VehicleState.Connected.Linked.Syncing,
                        is VehicleState.Connected.Linked.Issue.Generic,
                        is VehicleState.Connected.Linked.Issue.Unreachable.Temporary,
                        is VehicleState.Connected.Linked.Issue.Unreachable.Permanent,
                        VehicleState.Loading,
                        is VehicleState.Connected.Linked.Idle,
                        is VehicleState.Connected.Linked.Issue.Auth -> Unit
                    }
                    Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
                    Column(
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal)
                    ) {
                        // Placed before the vehicle item, whose last argument is derived from the
                        // same tariffState.
                        TariffSettingsItem(state.tariffState, onTariffClicked)
                        Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
                        // onVcfClicked is passed for three positional callbacks, so all three lead
                        // to the same navigation. The last argument is true only when a tariff is
                        // set.
                        VehicleSettingsItem(
                            state.vehicleState,
                            onVcfClicked,
                            onVcfClicked,
                            onVcfClicked,
                            onManualCarEditClick,
                            when (state.tariffState) {
                                is TariffState.Fixed,
                                is TariffState.Dynamic -> true

                                // For example, a Fixed or Dynamic tariff yields true, and NotSet
                                // yields false.
                                TariffState.NotSet -> false
                            },
                        )
                    }
                    // Help with the feature and how the car's and the tariff's data are used.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Both links default to no-op lambdas here and in SettingsScreen, so they
                        // do nothing unless a caller supplies handlers.
                        TextActionButton(onSupportClicked, stringResource(R.string.contact_support))
                        TextActionButton(onPrivacyClicked, stringResource(R.string.legal_menu_privacy))
                    }
                }
            }
        }
    }

    // Display a dialog to confirm resetting the setup
    if (openDialog) {
        // Confirming launches the deletion but does not clear openDialog. The dialog closes on
        // dismiss or when the next unequal state recreates the remembered flag.
        ConfirmDialog(
            title = UiText.Resource(R.string.delete_setup_title),
            description = UiText.Resource(R.string.delete_setup_description),
            positiveButtonLabel = UiText.Resource(R.string.delete_setup_btn_label),
            negativeButtonLabel = UiText.Resource(R.string.common_cancel),
            onConfirmButtonClick = {
                coroutineScope.launch { onDeleteSetupClicked() }
            },
            onDismissButtonClick = { openDialog = false },
            animationRes = R.raw.delete_setup_animation,
        )
    }
}

/**
 * Draws one clickable row with the savings mode label and a chevron. Because clickable comes
 * before padding, the padded area also responds to taps.
 */
@Composable
private fun SavingsMode(
    summary: PriceOptimisedChargingState.Summary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once from the summary passed in, so the row reflects whatever state the parent is
    // currently rendering.
    val savingsMode = summary.savingsMode
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(
                horizontal = AppTheme.dimensions.spacing.screenHorizontal,
                vertical = AppTheme.dimensions.spacing.medium,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.savings_mode_title),
            style = AppTheme.typography.titleLarge
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // For None the value text is skipped, leaving only the title and chevron.
            if (savingsMode != SavingsMode.None) {
                Text(
                    text = savingsMode.text().resolve(),
                    color = AppTheme.colorScheme.textSecondary,
                    style = AppTheme.typography.bodyLarge
                )
            }
            // The spacer stays even when no value text is shown, so the chevron keeps the same gap
            // from the row's end content.
            Spacer(Modifier.width(AppTheme.dimensions.spacing.small))
            // Treated as decorative: contentDescription is null, so accessibility services skip
            // the icon.
            Icon(
                painter = painterResource(R.drawable.ic_chevron),
                contentDescription = null,
                tint = AppTheme.colorScheme.iconSecondary,
            )
        }
    }
}

/**
 * Connects the stateless content to the view model and passes navigation callbacks through
 * unchanged.
 */
@Composable
fun SettingsScreen(
    chargerId: String,
    onBackClicked: () -> Unit,
    onVcfClicked: () -> Unit,
    onTariffClicked: () -> Unit,
    onSavingsClicked: () -> Unit,
    onManualCarEditClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSupportClicked: () -> Unit = {},
    onPrivacyClicked: () -> Unit = {},
) {
    // The view model is created with the raw chargerId string wrapped in ChargerId as its
    // constructor parameter.
    val viewModel = koinViewModel<PriceOptimisedChargingViewModel>(
        parameters = { parametersOf(ChargerId(chargerId)) }
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, and it starts from Disabled so the loading indicator shows first.
    val state by viewModel.state.collectAsStateWithLifecycle(
        initialValue = PriceOptimisedChargingState.Disabled
    )
    // Method references bind the view model's handlers, so setPocEnabled and deleteSetup must be
    // suspend functions to match the content's suspend callback types.
    SettingsScreenContent(
        state = state,
        onEnabledClicked = viewModel::setPocEnabled,
        onBackClicked = onBackClicked,
        onSavingsClicked = onSavingsClicked,
        onManualCarEditClick = onManualCarEditClick,
        onVcfClicked = onVcfClicked,
        onTariffClicked = onTariffClicked,
        onDismissError = viewModel::dismissError,
        onDeleteSetupClicked = viewModel::deleteSetup,
        modifier = modifier,
        onSupportClicked = onSupportClicked,
        onPrivacyClicked = onPrivacyClicked,
    )
}

/**
 * Maps each savings mode to its label resource, and the when must cover every mode because it is
 * used as an expression.
 */
private fun SavingsMode.text(): UiText =
    when (this) {
        SavingsMode.Flexible -> UiText.Resource(R.string.savings_mode_flexible)
        SavingsMode.Savings -> UiText.Resource(R.string.savings_mode_savings)
        SavingsMode.SavingsPlus -> UiText.Resource(R.string.savings_mode_savings_plus)
        // None yields an empty text, although SavingsMode never renders the label for None.
        SavingsMode.None -> UiText.empty()
    }
