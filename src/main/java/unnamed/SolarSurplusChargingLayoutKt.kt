/*
 * Renders the solar surplus charging screen: a collapsing toolbar over a column whose content is
 * chosen by the ConnectionState2 case. Loading shows a centred spinner. Error and no-connection
 * show a notification with a support or FAQ action and a coloured status label. Not-configured
 * shows a neutral label and a setup card, and surplus cases show a ready label and the mode
 * settings. One scroll behaviour is shared by the toolbar and the column's nested scroll, so
 * scrolling the content collapses the bar, and the suspend callbacks pass through unchanged to the
 * settings.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.background
import androidx.compose.material3.Button

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SolarSurplusChargingLayout(
    state: ConnectionState2,
    actions: @Composable RowScope.() -> Unit,
    onBackClick: () -> Unit,
    onSolarSurplusChargingEnable: suspend () -> Boolean,
    onSolarSurplusChargingDisable: suspend () -> Boolean,
    onSurplusSelect: suspend () -> Boolean,
    onSurplusAndGridSelect: suspend () -> Boolean,
    onGetModbusMeter: () -> Unit,
    openFAQ: () -> Unit,
    onContactSupport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remembered app bar state keeps the collapse offset across recompositions, and this one
    // behaviour object is handed to both the toolbar and the column's nestedScroll, which is what
    // links content scrolling to the bar collapsing.
    val topScrollBehaviour = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        topBar = {
            SolarSurplusToolbar(
                title = UiText.StringResource(Strings.solar_surplus_charging_title),
                onBackClick = onBackClick,
                actions = actions,
                scrollBehavior = topScrollBehaviour,
            )
        },
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        // A scrolling column leaves a weight no height, so the loading row is laid out unscrolled.
        val scrollState = rememberScrollState()
        // The caller's modifier starts this chain, then the Scaffold insets, then horizontal
        // spacing, so the content sits below the toolbar and inside the side margins.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .padding(horizontal = AppTheme.dimens.spacing.horizontal)
                .nestedScroll(topScrollBehaviour.nestedScrollConnection)
                .then(
                    if (state is ConnectionState2.LoadingState) Modifier
                    else Modifier.verticalScroll(scrollState)
                )
        ) {
            // Only SurplusState is matched with is, because all its cases share the ready layout
            // and differ only in the notice and the mode they report.
            when (state) {
                ConnectionState2.LoadingState -> {
                    // weight(1f) gives the Row the column's leftover height, so the spinner
                    // centres vertically in the content area rather than at the top.
                    Row(
                        modifier = modifier.fillMaxWidth().weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        LargeProgressIndicator()
                    }
                }

                // The error and no-connection cases share one layout: a notification whose
                // trailing button offers the next step, a status label passed the case colour for
                // both colour arguments, and a plain divider.
                ConnectionState2.ErrorState -> {
                    InlineNotification(
                        type = NotificationType.Error,
                        title = stringResource(Strings.solar_surplus_error_title),
                        body = stringResource(Strings.solar_surplus_error_message),
                        trailingContent = {
                            ActionButton(stringResource(Strings.contact_support), onClick = onContactSupport)
                        }
                    )

                    StatusLabel(
                        stringResource(Strings.solar_surplus_error_status),
                        AppTheme.colors.error,
                        AppTheme.colors.error,
                        Modifier.padding(vertical = AppTheme.dimens.spacing.medium)
                    )
                    HorizontalDivider(color = AppTheme.colors.divider)
                }

                // Same layout as the error case, but with warning colours and an FAQ action
                // instead of contacting support.
                ConnectionState2.NoConnectionState -> {
                    InlineNotification(
                        type = NotificationType.Warning,
                        title = stringResource(Strings.solar_surplus_warning_title),
                        body = stringResource(Strings.solar_surplus_warning_message),
                        trailingContent = {
                            ActionButton(stringResource(Strings.open_faq), onClick = openFAQ)
                        }
                    )
                    StatusLabel(
                        stringResource(Strings.solar_surplus_warning_status),
                        AppTheme.colors.warning,
                        AppTheme.colors.warning,
                        Modifier.padding(vertical = AppTheme.dimens.spacing.medium)
                    )
                    HorizontalDivider(color = AppTheme.colors.divider)
                }

                // The neutral label uses background and onBackground colours, and its divider has
                // bottom spacing before the card, unlike the error and warning dividers.
                ConnectionState2.NotConfiguredState -> {
                    StatusLabel(
                        stringResource(Strings.solar_surplus_not_configured_status),
                        AppTheme.colors.background,
                        AppTheme.colors.onBackground,
                        Modifier.padding(vertical = AppTheme.dimens.spacing.medium)
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(bottom = AppTheme.dimens.spacing.large),
                        color = AppTheme.colors.divider
                    )
                    // The card receives the meter and FAQ callbacks positionally, in that order.
                    NotConfiguredCard(onGetModbusMeter, openFAQ)
                }

                is ConnectionState2.SurplusState -> {
                    // An info notice is shown only while a surplus mode is selected
                    when (state) {
                        // A disabled surplus state adds no notice before the label.
                        ConnectionState2.SurplusState.DisabledSurplusState -> Unit
                        ConnectionState2.SurplusState.SurplusOnlyState,
                        ConnectionState2.SurplusState.SurplusAndGridState -> {
                            // Both active surplus modes show the same info body with an info icon.
                            InlineNotification(
                                type = NotificationType.Info,
                                title = "",
                                body = stringResource(Strings.solar_surplus_charging_info),
                                icon = Drawables.ic_info
                            )
                        }
                    }
                    // The ready label and spaced divider are drawn for every surplus case,
                    // including the disabled one.
                    StatusLabel(
                        stringResource(Strings.solar_surplus_ready_status),
                        AppTheme.colors.success,
                        AppTheme.colors.success,
                        Modifier.padding(vertical = AppTheme.dimens.spacing.medium)
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(bottom = AppTheme.dimens.spacing.large),
                        color = AppTheme.colors.divider
                    )
                    // The settings receive state.chargingMode() and the four Boolean-returning
                    // suspend callbacks unchanged, positionally in enable, disable, surplus-only,
                    // surplus-and-grid order.
                    SolarSurplusChargingReadySettings(
                        state.chargingMode(),
                        onSolarSurplusChargingEnable,
                        onSolarSurplusChargingDisable,
                        onSurplusSelect,
                        onSurplusAndGridSelect
                    )
                }


            }
        }
    }
}

/**
 * Forwards to Toolbar by position, so the order title, back action, actions, modifier, scroll
 * behaviour must match Toolbar's parameter order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SolarSurplusToolbar(
    title: UiText,
    onBackClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
) {
    Toolbar(
        title,
        onBackClick,
        actions,
        modifier,
        scrollBehavior,
    )
}
