package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the PV systems debug screen: [pageIndexFlow] is the number of PV installations linked to
 * the user, [swipeEnabledFlow] is true while they are fetched, and [resetScroll] fetches them
 * again. A failed fetch keeps the last count.
 */
class OnboardingViewModelImpl(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val contextHolder: CoroutineContextHolder
) : OnboardingViewModel() {

    private val installationCount = MutableStateFlow(0)

    private val syncing = MutableStateFlow(false)

    override val pageIndexFlow: Flow<Int> = installationCount

    override val swipeEnabledFlow: Flow<Boolean> = syncing

    init {
        resetScroll()
    }

    override fun resetScroll() {
        syncing.value = true
        viewModelScope.launch {
            val result = withContext(contextHolder.coroutineContext) {
                chargeAtHomeApi.getPVInstallations()
            }
            result.valueIfSuccessfulOrNull()?.let { installationCount.value = it.totalCount }
            syncing.value = false
        }
    }
}
