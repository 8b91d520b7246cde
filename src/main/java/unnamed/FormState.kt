/*
 * Form contract that exposes each field value, its validity, the loading state and the error state
 * as flows, with suspend setters for email, password and phone and a suspend submit. Most of these
 * flows are nullable, but isPasswordValid is not.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FormState {
    val titleState: Flow<UiText?>
    val dateState: Flow<UiText?>
    val phoneNumber: Flow<String?>
    val email: Flow<String?>
    val password: Flow<String?>

    val isEmailValid: Flow<Boolean?>
    val isPasswordValid: Flow<Boolean>
    val isSaveEnabled: Flow<Boolean?>
    val isSubmitEnabled: Flow<Boolean?>
    val isLoading: Flow<Boolean?>
    val errorMessage: Flow<String?>

    suspend fun setEmail(text: String)
    suspend fun setPassword(text: String)
    suspend fun setPhoneNumber(text: String)
    suspend fun submit()
}
