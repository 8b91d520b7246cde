/*
 * Keeps threshold selection state and offers the service's eligible savings mode as a default
 * until the user picks one; saveThreshold submits the effective selection to the service and flags
 * failure.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

internal class ThresholdViewModel(
    private val featurePriceOptimisedChargingUseCase: PowerSavingService
) : BaseViewModel5() {

    /**
     * Results that are not eligible map to null, which leaves the emitted state unchanged.
     */
    private val priceFlow: Flow<SavingsMode?> = featurePriceOptimisedChargingUseCase.value.map { eligibility ->
        if (eligibility is SavingsEligibility.Eligible) {
            eligibility.savingsMode
        } else {
            null
        }
    }

    private val mutableState = MutableStateFlow(ThresholdState())

    // Preselects the current savings mode as long as no threshold has been chosen
    val state: Flow<ThresholdState> = mutableState.transformLatest { state ->
        emitAll(priceFlow.map { savingsMode ->
            if (savingsMode != null && state.selected == null) {
                state.copy(selected = savingsMode.toAccountType())
            } else state
        })
    }

    /**
     * Throws IllegalStateException when there is neither a user choice nor a preselected savings
     * mode.
     */
    suspend fun saveThreshold(): Boolean {
        mutableState.update {
            it.copy(
                isSubmitting = true,
                showError = false
            )
        }
        // Reads from state rather than mutableState so that a preselected savings mode counts;
        // first() waits for priceFlow's first emission.
        val selectedThreshold = state.first().selected?.toSavingsType()
            ?: error("Threshold cannot be saved if it is not selected")
        // The service's boolean result becomes the return value, and its negation becomes
        // showError.
        val enabled = featurePriceOptimisedChargingUseCase.isPowerSavingModeActive(selectedThreshold)
        mutableState.update {
            it.copy(
                isSubmitting = false,
                showError = !enabled
            )
        }

        return enabled
    }

    fun selectThreshold(value: ThresholdOption) {
        mutableState.update { it.copy(selected = value) }
    }

}
