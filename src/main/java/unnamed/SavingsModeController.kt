/*
 * Exposes a charger's savings eligibility as a flow, laying values the user just requested over
 * those the charger reports. Each setter stores its request in a state flow and then runs its
 * update block. If the block returns false, the request is cleared and the charger's own value
 * shows again; a successful request stays in the overlay. The public flow switches between this
 * overlaid state and NotEligible as the feature flag changes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class SavingsModeController internal constructor(
    featureFlagManager: FeatureFlagManager,
    private val chargerEntityFlow: Flow<ChargerInfo>,
    private val updateEnabledBlock: suspend (enabled: Boolean) -> Boolean,
    private val updateModeBlock: suspend (savingsMode: SavingsModeInput) -> Boolean
) : ChargerAlertSettings {

    private val enabledFlow = featureFlagManager
        .observeFeature(FeatureFlags.priceOptimizedCharging)
    private val savingsModeState = MutableStateFlow<SavingsModeInput?>(null)
    private val enabledState = MutableStateFlow<Boolean?>(null)

    override suspend fun setPowerSavingEnabled(enabled: Boolean): Boolean {
        // Set before the call, so observers see the requested value while the update is still
        // running.
        enabledState.value = enabled
        return updateEnabledBlock(enabled).also {
            if (it.not()) {
                enabledState.value = null
            }
        }
    }


    override suspend fun isPowerSavingModeActive(savingsMode: SavingsModeInput): Boolean {
        savingsModeState.value = savingsMode
        return updateModeBlock(savingsMode).also {
            if (it.not()) {
                savingsModeState.value = null
            }
        }

    }

    /**
     * Emits the charger's savings eligibility while the feature is enabled, otherwise [SavingsEligibility.NotEligible].
     */
    override val value: Flow<SavingsEligibility>
        get() = enabledFlow.transformLatest { enabled ->
            emitAll(
                when {
                    // transformLatest cancels the previous inner flow whenever the flag changes,
                    // so output follows only the newest flag value.
                    enabled -> state
                    else -> flowOf(SavingsEligibility.NotEligible)
                }
            )
        }

    /**
     * The charger's eligibility with pending, not yet confirmed changes applied.
     */
    private val state: Flow<SavingsEligibility> =
        combine(chargerEntityFlow,
            enabledState,
            savingsModeState) { chargerInfo, intentEnabled, intentSavingsMode ->
            chargerInfo.priceOptimisedCharging.let {

                // Only Eligible values are overlaid, and a null request keeps the charger's field.
                // For example, enabledState null with a charger value of enabled true yields true,
                // while enabledState false yields false.
                when (it) {
                    is SavingsEligibility.Eligible -> it.copy(
                        enabled = intentEnabled
                            ?: it.enabled,
                        savingsMode = intentSavingsMode ?: it.savingsMode,
                    )

                    else -> it
                }
            }
        }
}
