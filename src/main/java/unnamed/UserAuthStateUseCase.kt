package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Whether a user is signed in, as an [AuthState] stream: the stored login flag of
 * [PreferencesRepository], repeated on each change.
 */
class UserAuthStateUseCase(private val preferences: PreferencesRepository) : FlowSupplier {
    override fun invoke(): Flow<AuthState> = preferences.isLoggedIn
        .map { if (it) AuthState.Authorized else AuthState.UnAuthorized }
        .distinctUntilChanged()
}
