/*
 * Turns a password change request into one-off UI events. The repository call runs in the view
 * model's scope through launchInScope, and its result decides which of the three event channels
 * receives an emission; the error channels carry a string resource id for the message to show.
 */
package unnamed

import androidx.lifecycle.viewModelScope

class ChangePasswordViewModel(
    private val userRepository: AuthRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ChangePasswordSource(), CoroutineLauncher {
    override val successEventFlow = EventChannels.create<Unit>()

    override val genericErrorEventFlow = EventChannels.create<Int>()

    override val incorrectPasswordEventFlow = EventChannels.create<Int>()

    override fun changePassword(oldPassword: String, newPassword: String) {
        launchInScope(viewModelScope) {
            when (userRepository.changePassword(oldPassword, newPassword)) {
                ChangePasswordResult.Success -> {
                    successEventFlow.emit(Unit)
                }
                // Both of these failures share the generic error text; only a wrong current
                // password gets its own message.
                ChangePasswordResult.ChangePasswordFailed, ChangePasswordResult.InvalidCurrentUser -> {
                    genericErrorEventFlow.emit(R.string.common_generic_error)
                }
                ChangePasswordResult.IncorrectPassword -> {
                    incorrectPasswordEventFlow.emit(R.string.validation_password_incorrect)
                }
            }
        }
    }
}
