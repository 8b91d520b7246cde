package unnamed

import android.content.Context

/**
 * The Auth0 tenant the app signs in with: application [clientId], tenant [domain], the callback
 * URL [scheme], the API [audience] the access token is for, and the [connection] (identity
 * store) the login page offers.
 */
data class Auth0Config(
    val clientId: String,
    val domain: String,
    val scheme: String,
    val audience: String,
    val connection: String,
) {
    companion object {
        /** The configuration from the app's settings (auth0_* string resources). */
        fun fromResources(context: Context): Auth0Config = Auth0Config(
            clientId = context.getString(R.string.auth0_client_id),
            domain = context.getString(R.string.auth0_domain),
            scheme = context.getString(R.string.auth0_scheme),
            audience = context.getString(R.string.auth0_audience),
            connection = context.getString(R.string.auth0_connection),
        )
    }
}
