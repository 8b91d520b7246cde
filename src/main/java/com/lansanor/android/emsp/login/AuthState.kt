/*
 * Models login screen state: idle, or a browser login with its provider and locale.
 */
package com.lansanor.android.emsp.login

import unnamed.BrowserLoginProvider

sealed interface AuthState {

    data class AuthLogin(
        val provider: BrowserLoginProvider,
        val locale: String,
    ) : AuthState

    object Idle : AuthState
}
