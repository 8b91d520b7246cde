/*
 * Contract for suspending updates to a logged-in or logged-out state.
 */
package unnamed

interface LoginStateHandler {
    suspend fun updateLoginState(isLoggedIn: Boolean)
}
