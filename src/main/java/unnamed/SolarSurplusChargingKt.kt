/*
 * Renders a settings section that switches solar surplus charging on or off and chooses between
 * surplus-only and surplus-plus-grid charging. The composable keeps its own copy of the mode,
 * seeded from the state argument and reset whenever that argument changes. Each user action writes
 * the new mode at once and then runs the matching suspend callback in a coroutine, and a false
 * result puts back the mode held before the action. While the mode is Off, both options are dimmed
 * and their radio buttons are disabled.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

@Composable
fun SolarSurplusChargingReadySettings(
    state: SurplusChargingState.ChargingMode,
    onSolarSurplusChargingEnable: suspend () -> Boolean,
    onSolarSurplusChargingDisable: suspend () -> Boolean,
    onSurplusSelect: suspend () -> Boolean,
    onSurplusAndGridSelect: suspend () -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Launched callbacks run in a scope tied to this composable, so they are cancelled if it
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // This shadows the parameter. Keying remember on it means a new mode from the caller replaces
    // any local choice, and the same mode keeps it.
    val state = remember(state) { mutableStateOf<SurplusChargingState>(state) }

    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Strings.solarSurplusChargingTitle),
                style = AppTheme.typography.label,
            )

            // The switch shows on for every mode except Off, whether that is Surplus or
            // SurplusAndGrid.
            SettingsSwitch(
                checked = state.value != SurplusChargingState.ChargingMode.Off,
                enabled = true,
                onCheckedChange = {
                    // Switching on starts with surplus-only charging
                    when (state.value) {
                        // Turning on shows Surplus before the enable callback returns. If the
                        // callback returns false, the mode goes back to Off.
                        SurplusChargingState.ChargingMode.Off -> scope.launch {
                            state.value = SurplusChargingState.ChargingMode.Surplus
                            if (!onSolarSurplusChargingEnable()) state.value = SurplusChargingState.ChargingMode.Off
                        }
                        // The mode in effect is kept so that a failed disable restores it exactly.
                        // For example, SurplusAndGrid returns to SurplusAndGrid and is not reset
                        // to Surplus.
                        !is SurplusChargingState.ChargingMode.Off -> scope.launch {
                            val previous = state.value
                            state.value = SurplusChargingState.ChargingMode.Off
                            if (!onSolarSurplusChargingDisable()) state.value = previous
                        }
                    }
                },
            )
        }


        Column(
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionPadding)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title drops to 30% opacity while Off, which matches the disabled radio
                // button beside it.
                Text(
                    modifier = Modifier.alpha( if (state.value == SurplusChargingState.ChargingMode.Off ) .3f else 1f),
                    text = stringResource(Strings.surplusOptionTitle),
                    style = AppTheme.typography.label,
                )

                RadioButton(
                    selected = state.value == SurplusChargingState.ChargingMode.Surplus,
                    onClick = {
                        if (state.value != SurplusChargingState.ChargingMode.Surplus) {
                            // This only runs when the mode changes, so tapping an option that is
                            // already selected calls nothing. The previous mode is read inside the
                            // coroutine, just before the optimistic write.
                            scope.launch {
                                val previous = state.value
                                state.value = SurplusChargingState.ChargingMode.Surplus
                                if (!onSurplusSelect()) state.value = previous
                            }
                        }
                    },
                    enabled = state.value != SurplusChargingState.ChargingMode.Off
                )
            }

            // The description follows the same Off dimming as the title, so the whole option reads
            // as unavailable.
            Text(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.spacing.textPadding)
                    .alpha( if (state.value == SurplusChargingState.ChargingMode.Off ) .3f else 1f),
                text = stringResource(Strings.surplusOptionDescription),
                style = AppTheme.typography.description,
            )
        }

        // The spacer and divider separate the surplus-only option from the surplus-and-grid
        // option.
        Spacer(
            modifier = Modifier.height(height = AppTheme.dimens.spacing.dividerSpacing),
        )

        HorizontalDivider(
            color = colorResource(Colors.divider),
        )

        Column(
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.sectionPadding)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.alpha( if (state.value == SurplusChargingState.ChargingMode.Off ) .3f else 1f ),
                    text = stringResource(Strings.surplusAndGridOptionTitle),
                    style = AppTheme.typography.label,
                )

                // This mirrors the surplus button. Picking SurplusAndGrid from Surplus shows the
                // new choice at once and returns to Surplus if the callback returns false.
                RadioButton(
                    selected = state.value == SurplusChargingState.ChargingMode.SurplusAndGrid,
                    onClick = {
                        if (state.value != SurplusChargingState.ChargingMode.SurplusAndGrid) {
                            scope.launch {
                                val previous = state.value
                                state.value = SurplusChargingState.ChargingMode.SurplusAndGrid
                                if (!onSurplusAndGridSelect()) state.value = previous
                            }
                        }
                    },
                    enabled = state.value != SurplusChargingState.ChargingMode.Off
                )
            }

            // This is dimmed while Off so both option blocks fade together when charging is
            // switched off.
            Text(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.spacing.textPadding)
                    .alpha( if (state.value == SurplusChargingState.ChargingMode.Off ) .3f else 1f ),
                text = stringResource(Strings.surplusAndGridOptionDescription),
                style = AppTheme.typography.description,
            )

        }
    }
}
