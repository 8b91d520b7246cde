package unnamed

/**
 * View model of the PV charging onboarding: it records that the onboarding was seen and tells
 * which screen comes next.
 */
abstract class BaseChartViewModel : BaseViewModel() {
    /**
     * Marks the PV charging onboarding as done.
     */
    abstract suspend fun acknowledgePVOnboardingDone()

    /**
     * The screen to show after the onboarding.
     */
    abstract suspend fun loadOnboardingState(): OnboardingStateSource.WizardState
}

/**
 * Writes the "onboarding done" flag through [workStateProvider] and asks [consentManager] for the
 * next screen; the flag must be written first, so the next screen is never the onboarding again.
 */
class ChartViewModel(
    private val workStateProvider: WorkStateProvider,
    private val consentManager: OnboardingStateSource,
) : BaseChartViewModel() {

    override suspend fun acknowledgePVOnboardingDone() {
        workStateProvider.markPvOnboardingDone()
    }

    override suspend fun loadOnboardingState(): OnboardingStateSource.WizardState =
        consentManager.loadState()
}
