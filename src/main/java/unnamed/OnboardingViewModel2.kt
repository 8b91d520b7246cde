package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared by the onboarding pager and its pages (activity scope): the pager writes the scroll
 * progress, the pages animate from it, and finishing the onboarding is remembered.
 */
abstract class OnboardingViewModel2 : ViewModel() {
    /**
     * Scroll progress across all pages, from 0 to 1.
     */
    abstract val progress: MutableStateFlow<Double>

    /**
     * Remembers that the onboarding was seen, so it is not shown again.
     */
    abstract fun markOnboardingDone()
}
