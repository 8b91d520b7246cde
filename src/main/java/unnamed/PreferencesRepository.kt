package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The login preferences: whether a user is signed in, kept across app starts (the "login" store,
 * which took over the legacy "is_logged_in" flag).
 */
interface PreferencesRepository {
    val isLoggedIn: Flow<Boolean>

    suspend fun setLoggedIn(isLoggedIn: Boolean)
}
