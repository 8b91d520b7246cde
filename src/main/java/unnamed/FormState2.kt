package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Base class for screens with editing forms.
 */
abstract class FormState2 : BaseViewModel() {
    /**
     * Full validation state of the form
     */
    abstract val validators: Flow<NavigationButtons>

    /**
     * Errors management.
     */
    abstract val errors: Flow<WizardStep>

    /**
     * Reset the internal UI state
     */
    abstract suspend fun reset()

    /**
     * Emits the form's current values, the same type setUserEnteredValues accepts.
     */
    abstract val state: Flow<UserEnteredValues>

    /**
     * Save the current state
     */
    abstract suspend fun save()

    /**
     * Set the user entered values to the UI state
     */
    abstract fun setUserEnteredValues(userEnteredValues: UserEnteredValues)
}
