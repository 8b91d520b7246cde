/*
 * Abstract onboarding view model exposing page index and swipe-enabled flows, plus a scroll reset.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class OnboardingViewModel : ViewModel() {

    abstract val pageIndexFlow: Flow<Int>

    abstract val swipeEnabledFlow: Flow<Boolean>

    abstract fun resetScroll()
}
