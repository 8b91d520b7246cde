/*
 * Declares the registration screen contract: flows for email, loading, submit enablement, errors,
 * success and UI events, plus actions to register, clear errors and go back.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class RegistrationViewModel : BaseViewModel5() {

    abstract val emailFlow: Flow<String>

    abstract val successEvent: Flow<Unit>

    abstract val errorMessageFlow: Flow<String?>

    abstract val loadingFlow: Flow<Boolean>

    abstract val submitEnabledFlow: Flow<Boolean>

    abstract fun clearError()

    abstract fun navigateBack()

    abstract fun register(email: String, password: String, firstName: String, lastName: String)

    abstract val eventFlow: Flow<UiText>
}
