package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The personal details part of the subscription form: names, e-mail and, in the countries that
 * need one, the fiscal code; each field as a flow of its text and of its validity, and a setter
 * per editable field.
 */
interface PersonalDetailsContract {
    /** Errors of [loadUser], as text to show. */
    val events: Flow<UiText>

    val firstName: Flow<String>
    val lastName: Flow<String>
    val email: Flow<String>
    val fiscalCode: Flow<String>

    /** True when the subscriber's country asks for a fiscal code. */
    val isFiscalCodeRequired: Flow<Boolean>
    val fiscalCodeLabel: Flow<UiText>

    val isFirstNameValid: Flow<Boolean>
    val isLastNameValid: Flow<Boolean>
    val isFiscalCodeValid: Flow<Boolean>

    /** True when every personal field is valid. */
    val isFormValid: Flow<Boolean>

    /** Prefills the form from the signed-in user's account. */
    suspend fun loadUser()

    suspend fun setFirstName(text: String)

    suspend fun setLastName(text: String)

    suspend fun setFiscalCode(text: String)
}
