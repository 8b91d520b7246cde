/*
 * Drives an email-entry screen used for password reset. setEmail asks the repository for a reset
 * and clearEmail loads the current user's email. Both launch on viewModelScope and wrap their work
 * in setting isSubmittingFlow to true and then to false in a finally block, so the flag is cleared
 * whether the request succeeds, fails or throws. Results go out on shared event flows rather than
 * held state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow

class ForgotPasswordViewModel(
    private val userRepository: AuthRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : EmailEntryViewModel(), CoroutineLauncher {

    override val emailFlow: MutableSharedFlow<String> = eventFlow()
    override val isSubmittingFlow: MutableSharedFlow<Boolean> = eventFlow()

    override val dismissEvents: MutableSharedFlow<Unit> = eventFlow()
    override val submitEvents: MutableSharedFlow<Unit> = eventFlow()

    override fun setEmail(email: String) {
        viewModelScope.launchOnScope {
            isSubmittingFlow.emitValue(true)
            try {
                // Success emits dismissEvents. Failure logs and emits submitEvents instead, so
                // exactly one of the two fires for each completed request.
                when (val result = userRepository.requestPasswordReset(email)) {
                    is ApiResult.Success -> dismissEvents.emit(Unit)
                    is ApiResult.Failure -> {
                        Logger.e(this, "Failed to restore password", result.error)
                        submitEvents.emit(Unit)
                    }
                }
            } finally {
                isSubmittingFlow.emitValue(false)
            }
        }
    }

    /**
     * Despite its name, this refills emailFlow with the signed-in user's email; if the fetch
     * fails, only the submitting flag is emitted.
     */
    override fun clearEmail() {
        viewModelScope.launchOnScope {
            isSubmittingFlow.emitValue(true)
            try {
                val result = userRepository.fetchCurrentUser()
                if (result is ApiResult.Success) {
                    emailFlow.emit(result.value.email)
                }
            } finally {
                isSubmittingFlow.emitValue(false)
            }
        }
    }
}
