package unnamed

import kotlinx.coroutines.flow.first
import unnamed.OnboardingStateSource.WizardState

/**
 * Tells which screen follows the PV charging onboarding: the onboarding itself until
 * [PvOnboardingStore] holds it as done; then, for the user's first charger, the charge limit
 * wizard while the charger has no PV forecast charging set up, else its PV settings.
 */
class PvOnboardingStateSource(
    private val onboardingStore: PvOnboardingStore,
    private val allChargerIds: ChargerIdsSupplier,
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
) : OnboardingStateSource {

    override suspend fun loadState(): WizardState {
        if (!onboardingStore.isPvOnboardingDone()) return WizardState.Onboarding
        val chargerId = allChargerIds().first { it.isNotEmpty() }.first()
        val settings = chargerSpecificUseCaseFactory.create(chargerId.value).settings().value.first()
        return when (settings) {
            PvForecastCharging.WithoutCharging -> WizardState.Wizard(chargerId)
            is PvForecastCharging.Enabled -> WizardState.Settings(chargerId)
        }
    }
}
