/*
 * Renders a vehicle connection setup landing screen from a ConnectionStateHolder.ConnectionState2
 * value. LandingPageVcf builds a card with a top bar and a footer, then shows either a centred
 * progress indicator or the Steps column, depending on the state subtype. Steps optionally shows
 * an issue summary, then three step rows whose captions and enabled and checked flags come from
 * the state. All actions go back to the caller through callbacks; the only state kept here is a
 * remembered coroutine scope and lambda.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import androidx.compose.foundation.background

/**
 * Called only from Steps, so it appears only in ProfileListIssuesState. The body puts each issue's
 * name on its own line: two issues give two lines joined by one newline, with no trailing newline.
 */
@Composable
private fun Issues(issues: Set<IssuesUseCase.Issue>) {
    InlineNotification(
        type = NotificationType.Error,
        title = stringResource(R.string.vcf_issues_title),
        body = issues.joinToString("\n", transform = IssuesUseCase.Issue::name),
        modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.horizontalPadding)
    )
}

/**
 * The state alone picks the body. Loading, BrandCarSelectedState and ProfileSelectedState show a
 * spinner, and every other state shows the step list. The caller's modifier is passed to the Card
 * and again to the spinner and the step column, so whatever it adds applies at each of those
 * levels.
 */
@Composable
fun LandingPageVcf(
    state: ConnectionStateHolder.ConnectionState2,
    onSelectVehicle: () -> Unit,
    onSelectProfile: () -> Unit,
    onFinaliseSetup: () -> Unit,
    onDeleteVehicle: () -> Unit,
    onFixIssues: suspend () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Section {
        // The footer's first argument is true only for ProfileEmptyState. The delete and finalise
        // callbacks are passed by position, so their order must match LoadingFooter's parameters.
        Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .screenInsetsPadding(),
                    topBar = {
                        TopBar(
                            title = UiText.ResourceRef(R.string.vcf_landing_title),
                            onBack = onBack,
                            onClose = onClose,
                        )
                    },
                    bottomBar = {
                        LoadingFooter(
                            state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileEmptyState,
                            onDeleteVehicle,
                            onFinaliseSetup
                        )
                    },
                    containerColor = AppTheme.colors.background
                ) { padding ->
                    if(state == ConnectionStateHolder.ConnectionState2.Loading
                        || state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandCarSelectedState
                        || state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileSelectedState
                    ) {
                        // This branch does not use the Card's inner padding. The box only fills
                        // the width so the indicator can be centred horizontally.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            LargeProgressIndicator(
                                modifier = modifier
                                    .align(Alignment.Center)
                            )
                        }
                    } else {
                        // The inner padding from the Card keeps the steps clear of the top bar and
                        // the footer.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = modifier.padding(padding)
                        ) {
                            // Only the callbacks the step rows use are passed here; delete and
                            // finalise stay with the footer.
                            Steps(
                                state = state,
                                onSelectVehicle = onSelectVehicle,
                                onSelectProfile = onSelectProfile,
                                onFixIssues = onFixIssues
                            )
                        }
                    }
                }
    }
}

/**
 * The vehicle row is always enabled, the profile row only for any VehicleProfilesState, and the
 * fix row only for ProfileListState. For example, in ProfileEmptyState the vehicle row shows the
 * vehicle name, and the profile row is enabled with a blank location. The fix row shows the
 * empty-profile text and stays disabled and checked.
 */
@Composable
private fun Steps(
    state: ConnectionStateHolder.ConnectionState2,
    onSelectVehicle: () -> Unit,
    onSelectProfile: () -> Unit,
    onFixIssues: suspend () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Header
        if (state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListIssuesState) {
            // The issue summary is shown above the steps only in ProfileListIssuesState.
            Issues(state.issues)
            // Vertical section spacing separates the issue summary from the first step row.
            Divider(modifier = Modifier.padding(vertical = AppTheme.dimens.spacing.sectionSpacing))
        }

        // Step: Select Vehicle
        StepItem(
            name = stringResource(R.string.vcf_step_select_vehicle),
            location = when (state) {
                is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState -> state.vehicle.name
                else -> ""
            },
            onClick = onSelectVehicle,
            enabled = true
        )
        // Step: Select Driver Profile
        StepItem(
            name = stringResource(R.string.vcf_step_select_profile),
            location = if (state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState) {
                    // A null profile name becomes an empty string, so the row shows a blank
                    // location instead of the text "null".
                    state.profile.name.orEmpty()
            } else {
               ""
            },
            enabled = state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState,
            onClick = onSelectProfile
        )
        // Step: Fix Issues
        val scope = rememberCoroutineScope()
        // Runs the suspending callback in the composition's coroutine scope
        val fixIssues: () -> Unit = remember(scope, onFixIssues) { { scope.launch { onFixIssues() } } }
        // Shown as checked in every state except ProfileListIssuesState, so it reads as done before any
        // check has run. Tapping it only does anything in ProfileListState states.
        StepItem(
            name = stringResource(R.string.vcf_step_fix_issues),
            location = when (state) {
                is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileEmptyState  -> stringResource(R.string.vcf_fix_issues_profile_empty)
                is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListIssuesState -> stringResource(R.string.vcf_fix_issues_found)
                else -> ""
            },
            onClick = fixIssues,
            enabled = state is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState,
            checked = state !is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListIssuesState
        )
    }
}
