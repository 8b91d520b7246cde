/*
 * Handles the email verification step: it reads or resends the user's email through the
 * repository, reports outcomes on shared flows, and polls until the email is verified, then
 * signals done and navigates on. The overridden flow properties expose the private flows, and a
 * single polling job is kept, which reset cancels.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow

class EmailLoginViewModel(
    private val userRepository: AuthRepository,
    private val subscriberCreation: Navigator,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : AuthModeViewModel(), CoroutineLauncher2 {
	
	private var pollingJob: Job? = null
	private val successFlow = createSharedFlow<Unit>()
	private val errorFlow = createSharedFlow<Unit>()
	private val emailTargetFlow = createSharedFlow<String>()
	private val emailState = createSharedFlow<String>()
	
	/**
	 * True only while a polling job exists and has neither finished nor been cancelled.
	 */
	private val isPolling: Boolean get() = pollingJob?.isActive == true
	
	override suspend fun sendEmail(context: Context) {
		when (val result = userRepository.logoutAndClear(context)) {
			is ApiResult.Success -> successFlow.emit(Unit)
			is ApiResult.Failure -> errorFlow.emit(Unit)
		}
	}
	
	override fun onFixClicked() {
		launchInScope(viewModelScope) {
			when (val userResult = userRepository.fetchCurrentUser()) {
				is ApiResult.Success -> {
					val wasLoggedIn = userRepository.isLoggedIn()
					AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.confirmationEmailResent.withSucceeded(wasLoggedIn))
					// A fetched user who is not logged in is still reported as an error.
					if (wasLoggedIn) {
						codeFlow.emit(userResult.value.email)
					} else {
						errorFlow.emit(Unit)
					}
				}
				is ApiResult.Failure -> errorFlow.emit(Unit)
			}
		}
	}
	
	override fun onClose() {
		// Keeps at most one poll running, so a repeat call logs and returns.
		if (isPolling) {
			LoggerInstance.e(this, "Tried to start polling but we are already polling...", null)
			return
		}
		
		pollingJob = launchInScope(viewModelScope) {
			while (isActive) {
				// Compared with true so that a null answer counts as not yet verified.
				if (userRepository.isEmailVerified() == true) {
					doneFlow.emit(Unit)
					subscriberCreation.navigate()
					return@launchInScope
				}
				// If verification lands at 3 s, the checks at 0 s and 2 s miss it and the check at
				// 4 s emits done.
				delay(2000)
			}
		}
	}
	
	override fun reset() {
		pollingJob?.cancel()
	}
	
	override val codeFlow: MutableSharedFlow<String>
		get() = emailTargetFlow
	
	/**
	 * Errors double as navigation events, so subscribers here receive every failure.
	 */
	override val navigationFlow: MutableSharedFlow<Unit>
		get() = errorFlow
	
	override val doneFlow: MutableSharedFlow<Unit>
		get() = successFlow
	
	override val email: MutableSharedFlow<String>
		get() = emailState
	
	override fun clearError() {
		launchInScope(viewModelScope) {
			when (val userResult = userRepository.fetchCurrentUser()) {
				is ApiResult.Success -> email.emit(userResult.value.email)
				is ApiResult.Failure -> errorFlow.emit(Unit)
			}
			// Runs after the fetch whatever its result, so an error may be followed by done.
			if (userRepository.isEmailVerified() == true) {
				doneFlow.emit(Unit)
			}
		}
	}
}
