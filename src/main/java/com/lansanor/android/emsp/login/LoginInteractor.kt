/*
 * Runs the two login steps for a view model. createAuthLogin pairs the device locale tag with a
 * provider obtained from the factory on every call. loginWithCredentials saves the credentials,
 * marks the user as logged in, then asks the navigation use case which LoginNavEvent comes next.
 */
package com.lansanor.android.emsp.login

import com.auth0.android.result.Credentials
import unnamed.AccountStore
import unnamed.BaseViewModel
import unnamed.BrowserLoginProvider
import unnamed.FeatureFlags
import unnamed.LocaleProvider
import unnamed.LoginStateHandler
import unnamed.LoginProvider

class LoginInteractor(
    private val deviceLocaleProvider: LocaleProvider,
    private val featureFlagManager: FeatureFlags,
    private val authProvider: () -> BrowserLoginProvider,
    private val authManager: AccountStore,
    private val loginNavUseCase: LoginProvider,
    private val loginStateHandler: LoginStateHandler,
) : BaseViewModel() {

    fun createAuthLogin(): AuthState = AuthState.AuthLogin(
        locale = deviceLocaleProvider.tag,
        provider = authProvider.invoke(),
    )

    suspend fun loginWithCredentials(credentials: Credentials): LoginNavEvent {
        // Persist the credentials before resolving where to navigate next
        authManager.saveCredentials(credentials)
        // The logged-in flag is set only after the credentials are saved, and the next destination
        // is resolved last.
        loginStateHandler.updateLoginState(true)
        return loginNavUseCase.fetchLogin()
    }

}
