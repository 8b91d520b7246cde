/*
 * Runs a multi-step vehicle setup wizard in Compose. VehicleWizard gets a Koin-provided
 * VehicleSetupViewModel from the current ViewModelStoreOwner, collects five of its flows as
 * lifecycle-aware state, and passes those values and the view model's actions to
 * VehicleWizardInternal. VehicleWizardInternal switches on the current FlowStep and shows one
 * screen per step. Screen callbacks move the wizard on through setStep, and suspending actions
 * advance only when they return true. Every exit goes through exitWithConfirm, which either leaves
 * at once or raises a confirm dialog held in VehicleWizard.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import unnamed.ConnectionStateHolder
import unnamed.ConnectionStateHolder.Brand

@Composable
fun VehicleWizard(
    onExit: () -> Unit,
    onUrlClick: (String) -> Unit,
    onOtherSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolving the owner explicitly fails fast with an IllegalStateException when the composition
    // provides none, before any view-model lookup.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Scoping to this owner gives back the same view model instance across recompositions, so step
    // and brand state survive while the owner lives.
    val vm = koinViewModel<VehicleSetupViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
    )

    // These initial values are shown until each flow emits. Starting at FlowStep.Loading with
    // ConnectionState2.Loading means the first frame is the centred progress indicator. Collection
    // pauses while the lifecycle is below STARTED.
    val state by vm.stepFlow.collectAsStateWithLifecycle(FlowStep.Loading)
    val vehicleState by vm.vehicleStateFlow.collectAsStateWithLifecycle(ConnectionStateHolder.ConnectionState2.Loading)
    val carsList by vm.carsStateFlow.collectAsStateWithLifecycle(CarsListUseCase.CarsResult.CarsEmpty)
    val profilesList by vm.profilesStateFlow.collectAsStateWithLifecycle(ProfilesListUseCase.ProfilesResult.ProfilesEmpty)
    // The brand stays null until the view model emits one, and the ConnectingUser step requires it
    // to be non-null.
    val brand by vm.brandFlow.collectAsStateWithLifecycle(null)

    // Dialog visibility is held with remember rather than rememberSaveable, so it resets if the
    // composition is recreated.
    var confirmDialogState by remember { mutableStateOf(false) }

    VehicleWizardInternal(
        state = state,
        brand = brand,
        vehicle = vehicleState,
        cars = carsList,
        profiles = profilesList,
        setStep = vm::setStep,
        onBrandSelected = vm::setBrand,
        onOtherSelected = onOtherSelected,
        onUserDetailsReceived = vm::updateSelectedBrand,
        onVehicleSelected = vm::selectCarByVin,
        onProfileSelected = vm::selectProfile,
        onFixIssues = vm::fixIssues,
        onConsentGiven = vm::agree,
        onDeleteVehicle = vm::deleteSetup,
        exitWithConfirm = {
            if (it) {
                // Passing true asks the user first, and the dialog decides whether onExit runs.
                confirmDialogState = true
            } else {
                // Passing false skips the dialog and leaves immediately.
                onExit()
            }
        },
        onUrlClick = onUrlClick,
        modifier = modifier,
    )

    // Approving calls onExit directly, while dismissing only hides the dialog and keeps the wizard
    // on its current step.
    if (confirmDialogState) {
        ConfirmDialog(
            onApprove = onExit,
            onDismiss = { confirmDialogState = false },
        )
    }
}

/**
 * Holds no state of its own apart from a coroutine scope, so the screen shown depends only on the
 * state argument, the vehicle state and the callbacks passed in.
 */
@Composable
fun VehicleWizardInternal(
    state: FlowStep,
    brand: Brand?,
    vehicle: ConnectionStateHolder.ConnectionState2,
    cars: CarsListUseCase.CarsResult,
    profiles: ProfilesListUseCase.ProfilesResult,
    setStep: (FlowStep) -> Unit,
    onBrandSelected: (Brand) -> Unit,
    onOtherSelected: () -> Unit,
    onUserDetailsReceived: suspend (ConnectionStateHolder.UserDetails) -> Boolean,
    onVehicleSelected: suspend (vin: String) -> Boolean,
    onProfileSelected: suspend (profileId: Int) -> Boolean,
    onFixIssues: suspend () -> Boolean,
    onConsentGiven: suspend (String) -> Boolean,
    onDeleteVehicle: suspend () -> Boolean,
    exitWithConfirm: (Boolean) -> Unit,
    onUrlClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Work launched here is cancelled when this composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Inside the Box, this refers to the caller's modifier with fillMaxSize applied, while the
    // progress indicator below builds on the caller's unmodified modifier.
    with(receiver = modifier.fillMaxSize()) {
        Box(modifier = this, contentAlignment = Alignment.TopStart) {
            when (state) {
                // While the step is Loading, the connection state picks the real first step: None
                // goes to BrandSelection, brand loading or issues go to Consent, and every cars or
                // profiles state goes to LandingVcf.
                FlowStep.Loading -> when (vehicle) {
                    is ConnectionStateHolder.ConnectionState2.Loading -> LargeProgressIndicator(modifier = modifier.align(Alignment.Center))

                    is ConnectionStateHolder.ConnectionState2.None -> setStep(FlowStep.BrandSelection)

                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandLoadingState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandIssuesState ->
                        setStep(FlowStep.Consent)

                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandCarSelectedState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileSelectedState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandEmptyCarState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandCarsListState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileEmptyState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListReadyState,
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListIssuesState ->
                        setStep(FlowStep.LandingVcf)

                    // A manually connected car stays on the loading step
                    is ConnectionStateHolder.ConnectionState2.ManualCarConnected -> {}
                }

                // Choosing a vehicle or a profile only changes the step. Finalising exits without
                // asking, while close and back ask for confirmation.
                FlowStep.LandingVcf -> LandingPageVcf(
                    state = vehicle,
                    onSelectVehicle = { setStep(FlowStep.VehicleSelection) },
                    onSelectProfile = { setStep(FlowStep.ProfileSelection) },
                    onFinaliseSetup = { exitWithConfirm(false) },
                    onDeleteVehicle = {
                        coroutineScope.launch {
                            // The delete is awaited before exiting, and its Boolean result is
                            // ignored.
                            onDeleteVehicle()
                            // The wizard exits whether the delete returned true or false.
                            exitWithConfirm(false)
                        }
                    },
                    onFixIssues = { setStep(FlowStep.AdjustVehicleSettings) },
                    onClose = { exitWithConfirm(true) },
                    onBack = { exitWithConfirm(true) },
                )

                // setBrand runs before the step changes to ConnectingUser, and also only fixes
                // that order.
                FlowStep.BrandSelection -> SelectCarBrandScreen(
                    onCancel = { exitWithConfirm(true) },
                    onBrandSelected = { onBrandSelected(it).also { setStep(FlowStep.ConnectingUser) } },
                    onOtherSelected = onOtherSelected,
                )

                // The brand arrives on its own flow, separate from the step, so the two values are
                // read independently on each recomposition.
                FlowStep.ConnectingUser -> {
                    if (brand != null) {
                        // If onUserDetailsReceived returns true, the step moves to Consent and the
                        // callback returns true. If it returns false, takeIf yields null, so the
                        // callback returns false and the screen stays.
                        ConnectingUserScreen(
                            brand = brand,
                            onOther = { setStep(FlowStep.BrandSelection) },
                            onClose = { exitWithConfirm(true) },
                            onBack = { setStep(FlowStep.LandingVcf) },
                            onUserDetailsReceived = {
                                onUserDetailsReceived(it)
                                    .takeIf { it }
                                    ?.run { setStep(FlowStep.Consent).let { true } }
                                    ?: false
                            },
                        )
                    } else {
                        // This throws during composition and ends the wizard with an
                        // IllegalStateException.
                        error("Can't connect user until brand is selected")
                    }
                }

                // A vehicle that already reached any cars state skips consent and goes back to the
                // landing page.
                FlowStep.Consent -> when (vehicle) {
                    is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState -> setStep(FlowStep.LandingVcf)

                    else -> ConsentScreen(
                        consent = (vehicle as? ConnectionStateHolder.ConnectionState2.BrandState.BrandIssuesState)?.consentAgreement,
                        onAgree = { it.takeIf { onConsentGiven(it) }?.run { setStep(FlowStep.LandingVcf) } },
                        onClose = { exitWithConfirm(true) },
                        onLinkClick = onUrlClick,
                        onBack = { exitWithConfirm(true) },
                        onDisagree = { exitWithConfirm(true) },
                    )
                }

                // Same pattern as profile selection: a true result from onVehicleSelected moves to
                // LandingVcf and returns true, while false leaves the list on screen.
                FlowStep.VehicleSelection -> VehicleSelection(
                    state = cars,
                    onVehicleSelected = { onVehicleSelected(it).takeIf { it }?.run { setStep(FlowStep.LandingVcf).let { true } } ?: false },
                    onClose = { setStep(FlowStep.LandingVcf) },
                    onCancel = { setStep(FlowStep.LandingVcf) },
                )

                // The profile id is passed through as is, and the step changes only after the view
                // model reports success.
                FlowStep.ProfileSelection -> ProfileSelection(
                    state = profiles,
                    onProfileSelected = { onProfileSelected(it).takeIf { it }?.run { setStep(FlowStep.LandingVcf).let { true } } ?: false },
                    onClose = { setStep(FlowStep.LandingVcf) },
                    onCancel = { setStep(FlowStep.LandingVcf) },
                )

                // Continue stays on this screen when onFixIssues returns false. Link clicks do
                // nothing here, and every other action returns to the landing page.
                FlowStep.AdjustVehicleSettings -> AdjustVehicleSettingsScreen(
                    onContinue = {
                        if (onFixIssues()) setStep(FlowStep.LandingVcf)
                    },
                    onBack = { setStep(FlowStep.LandingVcf) },
                    onLinkClick = {},
                    onCancel = { setStep(FlowStep.LandingVcf) },
                    onClose = { setStep(FlowStep.LandingVcf) },
                )
            }
        }
    }
}
