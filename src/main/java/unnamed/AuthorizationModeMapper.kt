/*
 * Converts both ways between the network AuthorizationMode and the local AuthMode, Private to
 * Private and Open to Open; the exhaustive when stops compiling if either type gains a case.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode

fun AuthorizationMode.toLocalAuthorization(): AuthMode {
    return when (this) {
        AuthorizationMode.Private -> AuthMode.Private
        AuthorizationMode.Open -> AuthMode.Open
    }
}

fun AuthMode.toAuthorizationMode(): AuthorizationMode {
    return when (this) {
        AuthMode.Private -> AuthorizationMode.Private
        AuthMode.Open -> AuthorizationMode.Open
    }
}
