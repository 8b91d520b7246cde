package unnamed

import com.auth0.android.authentication.AuthenticationException

/**
 * The sign-in provider's error: thrown by the browser login and logout, [isCanceled] when the
 * user closed the browser step.
 */
typealias LogoutException = AuthenticationException
