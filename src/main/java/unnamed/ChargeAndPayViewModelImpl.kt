/*
 * Runs the e-mail and password sign-in in the view model's scope and turns each outcome into a
 * one-shot event on its own channel, while a state flow tells the form whether a sign-in is
 * running. A true result goes through onLoggedIn, a false result becomes a server error, and a
 * failed call goes to onFailure.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.login.LoginNavEvent
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Signs in with [authRepository]; on success the login is remembered in [preferencesRepository],
 * the login-state listeners are told through [loginStateHandler], and [loginProvider] picks the
 * next step, mapped to the same screens the browser login goes to.
 */
class ChargeAndPayViewModelImpl(
    private val authRepository: AuthRepository,
    private val loginProvider: LoginProvider,
    private val preferencesRepository: PreferencesRepository,
    private val loginStateHandler: LoginStateHandler,
) : ChargeAndPayViewModel() {

    /**
     * Buffered channels keep events sent while no one collects, and receiveAsFlow hands each event
     * to a single collector, so an event is acted on once.
     */
    private val accountLocked = Channel<Unit>(Channel.BUFFERED)
    private val verifyEmail = Channel<Unit>(Channel.BUFFERED)
    private val serverError = Channel<Unit>(Channel.BUFFERED)
    private val noConnection = Channel<Unit>(Channel.BUFFERED)
    private val errors = Channel<UiText>(Channel.BUFFERED)
    private val loading = MutableStateFlow(false)

    override fun login(email: String, password: String) {
        viewModelScope.launch {
            // Set before the call and reset in finally, so the spinner also stops when the login
            // throws or the coroutine is cancelled.
            loading.value = true
            try {
                when (val result = authRepository.login(email, password)) {
                    is ApiResult.Success -> if (result.value) onLoggedIn() else serverError.send(Unit)
                    is ApiResult.Failure -> onFailure(result.exception)
                }
            } finally {
                loading.value = false
            }
        }
    }

    private suspend fun onLoggedIn() {
        // The login is saved and announced before the next step is fetched, so the listeners see
        // the signed-in state whatever step follows.
        preferencesRepository.setLoggedIn(true)
        loginStateHandler.updateLoginState(true)
        // Each next step maps to one event: Done to verify e-mail, Back to account locked, Retry
        // to server error, and an error step to its message.
        when (val next = loginProvider.fetchLogin()) {
            LoginNavEvent.Done -> verifyEmail.send(Unit)
            LoginNavEvent.Back -> accountLocked.send(Unit)
            LoginNavEvent.Retry -> serverError.send(Unit)
            is LoginNavEvent.NavigateToError -> errors.send(next.message)
        }
    }

    private suspend fun onFailure(exception: Throwable) {
        // Only an IOException counts as no connection; any other failure is shown as the
        // description toErrorDescription gives.
        if (exception is IOException) {
            noConnection.send(Unit)
        } else {
            errors.send(exception.toErrorDescription())
        }
    }

    override fun accountLockedEvents(): Flow<Unit> = accountLocked.receiveAsFlow()

    override fun verifyEmailEvents(): Flow<Unit> = verifyEmail.receiveAsFlow()

    override fun serverErrorEvents(): Flow<Unit> = serverError.receiveAsFlow()

    override fun noConnectionEvents(): Flow<Unit> = noConnection.receiveAsFlow()

    override fun errorEvents(): Flow<UiText> = errors.receiveAsFlow()

    /**
     * The state flow itself is returned, so a new collector gets the current value at once.
     */
    override fun loadingState(): Flow<Boolean> = loading
}
