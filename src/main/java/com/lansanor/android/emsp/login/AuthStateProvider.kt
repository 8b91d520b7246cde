/*
 * Turns the repository's account checks into a LoginNavEvent: an unverified email gives Done, an
 * incomplete profile gives Back, and otherwise Retry.
 */
package com.lansanor.android.emsp.login

import unnamed.AuthRepository
import unnamed.LoginProvider

class AuthStateProvider(private val userRepository: AuthRepository) : LoginProvider {

    override suspend fun fetchLogin(): LoginNavEvent {
        // A null answer is not false, so it falls through to the next check.
        if (userRepository.isEmailVerified() == false) {
            return LoginNavEvent.Done
        }

        return if (userRepository.isProfileComplete() == false) {
            LoginNavEvent.Back
        } else {
            LoginNavEvent.Retry
        }
    }
}
