package unnamed

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials

fun createWebAuthProvider(config: Auth0Config): BrowserLoginProvider {
    return object : BrowserLoginProvider {
        override suspend fun loginWithBrowser(
            context: Context,
            options: WebAuthProvider.Builder.() -> WebAuthProvider.Builder
        ): Credentials {
            // The caller's options run after these defaults, so they can override them before
            // await(context) starts the login. offline_access is the OpenID scope for a refresh token.
            return WebAuthProvider
                .login(Auth0(config.clientId, config.domain))
                .withScope(buildScopes("offline_access", "openid", "profile"))
                .withConnectionScope(buildScopes("openid", "profile"))
                .withScheme(config.scheme)
                .withAudience(config.audience)
                .withConnection(config.connection)
                .options()
                .await(context)
        }

        /**
         * Joined with single spaces, the OAuth scope separator, e.g. "openid profile".
         */
        private fun buildScopes(vararg scopes: String): String {
            return scopes.joinToString(" ")
        }
    }
}

/**
 * Performs browser login, passing [locale] as the `ui_locales` parameter.
 */
suspend fun BrowserLoginProvider.loginWithLocale(context: Context, locale: String): Credentials {
    return loginWithBrowser(context) {
        // Per OpenID Connect, prompt=login asks the server to re-authenticate even with an
        // existing session.
        withParameters(
            mapOf(
                "prompt" to "login",
                "ui_locales" to locale
            )
        )
    }
}

/**
 * Performs signup in the browser, passing [locale] as the `ui_locales` parameter.
 */
suspend fun BrowserLoginProvider.signupWithLocale(context: Context, locale: String): Credentials {
    return loginWithBrowser(context) {
        withParameters(
            mapOf(
                "prompt" to "login",
                "screen_hint" to "signup",
                "ui_locales" to locale
            )
        )
    }
}
