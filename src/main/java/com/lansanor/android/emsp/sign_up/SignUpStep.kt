/*
 * Names the sign-up flow's steps as a sealed set of singleton objects.
 */
package com.lansanor.android.emsp.sign_up

sealed interface SignUpStep {
    object Start : SignUpStep
    object Credentials2 : SignUpStep
    object Verification : SignUpStep
    object Finish : SignUpStep
}
