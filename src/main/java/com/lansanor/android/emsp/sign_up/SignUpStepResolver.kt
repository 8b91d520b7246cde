/*
 * Chooses the sign-up step from the repository's profile-completion result and whether the flow
 * began in onboarding.
 */
package com.lansanor.android.emsp.sign_up

import unnamed.AuthRepository
import unnamed.SignUpSource

class SignUpStepResolver(private val userRepository: AuthRepository) : SignUpSource {
    override suspend fun loadSignUp(isFromOnboarding: Boolean): SignUpStep {
        val logout = userRepository.isProfileComplete()
        return when {
            // Only an explicit false yields Finish; otherwise onboarding picks Start, else
            // Verification.
            logout == false -> SignUpStep.Finish
            isFromOnboarding -> SignUpStep.Start
            else -> SignUpStep.Verification
        }
    }
}
