/*
 * Runs a multi-step charger setup wizard. The current step lives in submitStatus and the user's
 * input in state; both are combined with derived flows (whether the auth step is skipped, whether
 * the location is usable, whether a feed-in price is stored) into the navigation buttons exposed
 * as validators. reset advances the step and, on reaching SubmissionInProgress, submits the input
 * with createSystem, which moves the wizard to FeedPrice or SubmissionFailed. save moves one step
 * back, and errors exposes the same step flow.
 */
package unnamed

import unnamed.SystemCreator.CreateSystemResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * The view model that manages the charge settings wizard.
 *
 * @param submitUseCase The use case responsible for submitting the user's input.
 */
class ChargeSettingsViewModel(
    private val authModeUseCase: ChargerAvailability,
    modelUseCase: ReadOnlyChargerState<ChargerModel>,
    private val locationUseCase: LocationUseCase,
    private val featureFeedInPriceUseCase: MutableChargerState<FeedInPriceSettings>,
    private val submitUseCase: SystemCreator,
) : WizardViewModel() {
    override val state: MutableStateFlow<UserEnteredValues> = MutableStateFlow(UserEnteredValues())

    private val submitStatus: MutableStateFlow<WizardStep> = MutableStateFlow(WizardStep.Location2)

    /**
     * For legacy models this follows the auth mode and is true only for AuthMode.Private; for
     * other models it is always true. transformLatest drops the previous auth-mode subscription
     * whenever the model changes.
     */
    private val authRequired: Flow<Boolean> = modelUseCase.value.transformLatest { model ->
        val authRequired = if (model.isLegacy()) {
            authModeUseCase.value.map { it == AuthMode.Private }
        } else {
            flowOf(true)
        }
        emitAll(authRequired)
    }


    /**
     * Valid only for a non-null record that has a valid price zone, coordinates and an address.
     */
    private val locationValid: Flow<Boolean> = locationUseCase.observeChargerAddresses().map {
        it != null && it.hasValidPriceZone && it.latLng != null && it.address != null
    }

    private val feedInPriceUnset: Flow<Boolean> = featureFeedInPriceUseCase.value.map { it == null }

    /**
     * combine emits only after all five sources have emitted once, then rebuilds the buttons
     * whenever any of them changes.
     */
    private val uiState: Flow<NavigationButtons> = combine(
        authRequired,
        locationValid,
        state,
        submitStatus,
        feedInPriceUnset
    ) { authRequired, locationValid, userInput, submitStatus, hasFeedInPrice ->
        userInput.buildScreenState(submitStatus, locationValid, authRequired, hasFeedInPrice)
    }

    override val validators: Flow<NavigationButtons>
        get() = uiState

    // Moves the wizard one step back.
    override suspend fun save() {
        // The lambda may run again if another update races it, which would repeat the
        // authRequired.first() call.
        submitStatus.getAndUpdate {
            when (it) {
                WizardStep.Location2, WizardStep.AuthMode -> WizardStep.Location2
                // When authRequired is true the AuthMode step was skipped on the way forward, so
                // going back lands on Location2 instead.
                WizardStep.Capacity -> WizardStep.Location2.takeIf { authRequired.first() }
                    ?: WizardStep.AuthMode

                WizardStep.Orientation -> WizardStep.Capacity
                WizardStep.Status.AngleSelection, is WizardStep.Status.SubmissionFailed -> WizardStep.Orientation
                // Going back is ignored while submitting and after a successful submission.
                WizardStep.Status.SubmissionInProgress -> WizardStep.Status.SubmissionInProgress
                WizardStep.FeedPrice -> WizardStep.FeedPrice
                WizardStep.Final -> WizardStep.Final
            }
        }
    }


    override val errors: MutableStateFlow<WizardStep>
        get() = submitStatus

    // Advances the wizard one step and submits the input once the submission step is reached.
    override suspend fun reset() {
        submitStatus.value = when (submitStatus.value) {
            // Example: a non-legacy model gives authRequired true, so Location2 goes straight to
            // Capacity and AuthMode is never shown.
            WizardStep.Location2 -> WizardStep.Capacity.takeIf { authRequired.first() }
                ?: WizardStep.AuthMode

            WizardStep.AuthMode -> WizardStep.Capacity
            WizardStep.Capacity -> WizardStep.Orientation
            WizardStep.Orientation -> WizardStep.Status.AngleSelection
            WizardStep.Status.AngleSelection -> WizardStep.Status.SubmissionInProgress
            // Advancing from a failed submission sets SubmissionInProgress again, so the check
            // below submits the input once more.
            WizardStep.Status.SubmissionInProgress, is WizardStep.Status.SubmissionFailed -> WizardStep.Status.SubmissionInProgress
            WizardStep.FeedPrice -> WizardStep.Final
            WizardStep.Final -> WizardStep.Final
        }
        // The status stays SubmissionInProgress while createSystem suspends, and save leaves that
        // status unchanged.
        if (submitStatus.value == WizardStep.Status.SubmissionInProgress) {
            when (val result = submitUseCase.createSystem(state.value)) {
                is CreateSystemResult.Failure -> submitStatus.value =
                    WizardStep.Status.SubmissionFailed(result)

                CreateSystemResult.Success -> submitStatus.value =
                    WizardStep.FeedPrice
            }
        }
    }

    /**
     * Replaces the whole input at once, which makes uiState recompute the buttons.
     */
    override fun setUserEnteredValues(userEnteredValues: UserEnteredValues) {
        state.value = userEnteredValues
    }
}
