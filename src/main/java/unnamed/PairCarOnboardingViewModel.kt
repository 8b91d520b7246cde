package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The car setup step of onboarding. [load] fills the subtitle shown under the title; until then
 * [subtitleFlow] emits nothing.
 */
class PairCarOnboardingViewModel : BaseViewModel() {

    private val subtitle = MutableStateFlow<Int?>(null)

    fun subtitleFlow(): Flow<Int> = subtitle.filterNotNull()

    fun load() {
        subtitle.value = R.string.pair_car_onboarding_subtitle
    }
}
