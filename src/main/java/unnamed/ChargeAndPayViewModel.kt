package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * View model of the e-mail and password login form: [login] runs the sign-in; the event flows
 * tell the form where to go next, or what went wrong.
 */
abstract class ChargeAndPayViewModel : BaseViewModel() {
    abstract fun login(email: String, password: String)

    abstract fun accountLockedEvents(): Flow<Unit>

    abstract fun verifyEmailEvents(): Flow<Unit>

    abstract fun serverErrorEvents(): Flow<Unit>

    abstract fun noConnectionEvents(): Flow<Unit>

    abstract fun errorEvents(): Flow<UiText>

    abstract fun loadingState(): Flow<Boolean>
}
