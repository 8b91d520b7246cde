/*
 * Builds the navigation requests for the login and sign-up actions: each public factory wraps its
 * one flag in a private data class whose actionId picks the action and whose arguments getter
 * packs the flag into a new Bundle on every read.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import unnamed.ActionIds
import androidx.navigation.NavDirections

class LoginNavigationDirections {
    companion object {
        fun toLogin(showSignUp: Boolean = false): NavDirections = ToLogin(showSignUp)

        /**
         * Defaults to true, whereas toLogin defaults its flag to false.
         */
        fun toSignUp(isFromOnboarding: Boolean = true): NavDirections =
            ToSignUp(isFromOnboarding)
    }

    private data class ToLogin(val showSignUp: Boolean = false) : NavDirections {
        override val actionId: Int get() = ActionIds.toLogin

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("showSignUp", this.showSignUp)
            return result
        }
    }

    private data class ToSignUp(val isFromOnboarding: Boolean = true) : NavDirections {
        override val actionId: Int get() = ActionIds.toSignUp

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isFromOnboarding", this.isFromOnboarding)
            return result
        }
    }
}
