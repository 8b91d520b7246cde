package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The access-mode step of the PV wizard (SwitchAuthModeScreen). */
object SwitchAuthMode {
    /** Whether the charger's access mode suits solar charging, or is still being read or changed. */
    enum class AuthState { Loading, Valid, Invalid }
}

/**
 * The access-mode step's view model: the state of the charger's [validation], and [fix], which
 * switches the charger to the private mode.
 */
class SwitchAuthModeViewModel(private val validation: AuthModeValidation) : BaseViewModel() {

    val state: Flow<SwitchAuthMode.AuthState> = validation.state.map {
        when (it) {
            AuthModeValidation.Status.Loading -> SwitchAuthMode.AuthState.Loading
            AuthModeValidation.Status.Valid -> SwitchAuthMode.AuthState.Valid
            AuthModeValidation.Status.Invalid -> SwitchAuthMode.AuthState.Invalid
        }
    }

    suspend fun fix() {
        validation.validate()
    }
}

/** The texts of the access-mode step. */
object STRING {
    const val SWITCH_AUTH_MODE_TITLE: Int = R.string.switch_auth_mode_title
    const val SWITCH_AUTH_MODE_BODY_1: Int = R.string.switch_auth_mode_body_1
    const val SWITCH_AUTH_MODE_INVALID_BODY_2: Int = R.string.switch_auth_mode_invalid_body_2
    const val SWITCH_AUTH_MODE_VALID_BODY_2: Int = R.string.switch_auth_mode_valid_body_2
    const val SWITCH_AUTH_MODE_BUTTON: Int = R.string.switch_auth_mode_button
}
