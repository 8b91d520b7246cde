/*
 * Emits whether consent must be requested. The result is recomputed on each auth-state emission
 * and each refresh() call, and both unauthorized users and failed consent lookups count as
 * requiring consent.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ConsentStateProvider(
    private val authStateUseCase: FlowSupplier,
    private val consentApi: ConsentApi
) : ConsentState2 {

    /**
     * Bumped only to make combine run again; its value is never read.
     */
    private val refreshCount = MutableStateFlow(0)

    override fun observeConsentRequired(): Flow<Boolean> =
        authStateUseCase().combine(refreshCount) { authState, _ ->
            if (authState == AuthState.UnAuthorized) {
                return@combine true
            }
            when (val result = consentApi.hasAcceptedDefault()) {
                is ApiResult.Success -> !result.value
                is ApiResult.Failure -> true
            }
        }

    override fun refresh() = with(refreshCount) { value += 1 }
}
