/*
 * Declares the state and actions a profile form screen's view model must provide: field values,
 * validation and loading flags arrive as flows, while setters and the clear, reset and submit
 * actions feed input back in.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class ProfileFormViewModel : ViewModelBase() {

    abstract val firstName: Flow<String>

    abstract val lastName: Flow<String>

    abstract val emailError: Flow<String>

    abstract val isLoading: Flow<Boolean>

    /**
     * These flows carry Unit, so each emission is only a signal, with no payload.
     */
    abstract val showSnackbar: Flow<Unit>

    abstract val navigateNext: Flow<Unit>

    abstract val errorMessage: Flow<String?>

    abstract val isFirstNameValid: Flow<Boolean>

    abstract  val isLastNameValid: Flow<Boolean>

    abstract  val isEmailValid: Flow<Boolean>

    abstract  val isTermsAccepted: Flow<Boolean>

    abstract  val isNewsletterAccepted: Flow<Boolean>

    abstract  val isSubmitEnabled: Flow<Boolean>

    abstract  val isFormValid: Flow<Boolean>

    abstract fun setFirstName(firstName: String)

    abstract fun setLastName(lastName: String)

    abstract  fun setTermsAccepted(accepted: Boolean)

    abstract fun clearErrors()

    abstract fun resetForm()

    abstract fun submitForm()
}
