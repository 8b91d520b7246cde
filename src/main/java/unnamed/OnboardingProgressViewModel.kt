package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class OnboardingProgressViewModel(
    private val onboardingDone: ValueHolder2<Boolean>
): OnboardingViewModel() {
    override val progress: ComparableState<Double> = MutableStateFlow(0.0)

    override fun markOnboardingDone() {
        // Returns at once. The flag is written later, inside a coroutine launched on this view
        // model's scope.
        CoroutineLauncher.launch(ViewModelScopes.viewModelScope(this)) {
            onboardingDone.setValue2(true)
        }
    }
}
