/*
 * View model that records finished onboarding by writing true into an injected Boolean holder from
 * a coroutine in viewModelScope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow

class OnboardingProgressViewModel(
    private val onboardingDone: ValueHolder2<Boolean>
): OnboardingViewModel2() {
    /**
     * Starts at 0.0, and nothing in this class changes it.
     */
    override val progress: MutableStateFlow<Double> = MutableStateFlow(0.0)

    override fun markOnboardingDone() {
        CoroutineLauncher.launch(viewModelScope) {
            onboardingDone.setValue(true)
        }
    }
}
