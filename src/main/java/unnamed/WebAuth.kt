package unnamed

import android.content.Context
import com.auth0.android.provider.p
import com.auth0.android.result.Credentials

fun createWebAuthProvider(config: AuthConfig): BrowserLoginProvider {
    return object : BrowserLoginProvider {
        override suspend fun loginWithBrowser(
            context: Context,
            options: p.a.() -> p.a
        ): Credentials {
            // The caller's options run after these defaults, so they can override them before
            // a(context) starts the login. offline_access is the OpenID scope for a refresh token.
            return p
                .d(AuthParams(config.clientId, config.domain))
                .i(buildScopes("offline_access", "openid", "profile"))
                .f(buildScopes("openid", "profile"))
                .e(config.scheme)
                .d(config.audience)
                .h(config.connection)
                .options()
                .a(context)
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
 * Performs browser login, passing [locale] as the `ui_locals` parameter.
 */
suspend fun BrowserLoginProvider.loginWithLocale(context: Context, locale: String): Credentials {
    return loginWithBrowser(context) {
        // Per OpenID Connect, prompt=login asks the server to re-authenticate even with an
        // existing session.
        g(
            mapOf(
                "prompt" to "login",
                "ui_locals" to locale
            )
        )
    }
}

/**
 * Performs signup in the browser, passing [locale] as the `ui_locals` parameter.
 */
suspend fun BrowserLoginProvider.signupWithLocale(context: Context, locale: String): Credentials {
    return loginWithBrowser(context) {
        g(
            mapOf(
                "prompt" to "login",
                "screen_hint" to "signup",
                "ui_locals" to locale
            )
        )
    }
}
