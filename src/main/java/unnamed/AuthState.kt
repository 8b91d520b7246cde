/*
 * Two-state authorization flag: either Authorized or UnAuthorized.
 */
package unnamed

sealed class AuthState {
	data object Authorized : AuthState()
	data object UnAuthorized : AuthState()
}
