/*
 * STAND-IN, not project code: the browser step of the Auth0 sign-in (Universal Login in a Custom
 * Tab, then the code exchange with the Auth0 tenant), which can't be had here. The caller's
 * WebAuthProvider options are applied to a real builder as before; then, instead of opening a
 * browser, the stand-in signs in the backend stand-in's user named by the setting
 * R.string.auth_stub_user and hands the credentials (access token "stub-<user>", which
 * stubs/com/lansanor/stub/backend/BackendServer accepts) to the Auth0 Callback the login awaits.
 * When the setting R.bool.auth_stub_cancelled is true it answers with Auth0's "authentication
 * canceled" error instead, as when the user closes the browser.
 */
package com.lansanor.stub.auth

import android.content.Context
import android.util.Base64
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.Auth0Config
import unnamed.BrowserLoginProvider
import unnamed.R

class BrowserLoginStandIn(private val config: Auth0Config) : BrowserLoginProvider {

    override suspend fun loginWithBrowser(
        context: Context,
        configure: WebAuthProvider.Builder.() -> WebAuthProvider.Builder,
    ): Credentials {
        WebAuthProvider.login(Auth0(config.clientId, config.domain)).configure()
        return suspendCancellableCoroutine { continuation ->
            signIn(context, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) = continuation.resume(result)
                override fun onFailure(error: AuthenticationException) = continuation.resumeWithException(error)
            })
        }
    }

    private fun signIn(context: Context, callback: Callback<Credentials, AuthenticationException>) {
        if (context.resources.getBoolean(R.bool.auth_stub_cancelled)) {
            callback.onFailure(
                AuthenticationException(
                    CANCELED_CODE,
                    "The user closed the browser app and the authentication was canceled.",
                ),
            )
            return
        }
        val user = context.getString(R.string.auth_stub_user)
        callback.onSuccess(
            Credentials(
                idToken(user),
                "stub-$user",
                "Bearer",
                "stub-refresh-$user",
                Date(System.currentTimeMillis() + ONE_HOUR_MILLIS),
                "offline_access openid profile",
            ),
        )
    }

    /** An unsigned JWT naming [user] as subject, in the shape Auth0 returns an ID token. */
    private fun idToken(user: String): String {
        fun part(json: String) = Base64.encodeToString(
            json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"sub":"$user","iss":"https://${config.domain}/"}""") + "."
    }

    private companion object {
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000L

        /** The error code Auth0 gives a browser step the user closed ([AuthenticationException.isCanceled]). */
        const val CANCELED_CODE = "a0.authentication_canceled"
    }
}
