/*
 * Open Auth0 exception base for JWT errors, which only subclasses can construct.
 */
package unnamed

import com.auth0.android.Auth0Exception

open class JwtException @JvmOverloads protected constructor(message: String, cause: Throwable? = null) :
    Auth0Exception(message, cause)
