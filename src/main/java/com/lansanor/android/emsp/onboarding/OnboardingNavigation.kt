/*
 * Creates the navigation directions for the three ways out of onboarding through companion factory
 * functions. Login can carry a showSignUp flag, and the start screen and sign-up flow carry only
 * an action id.
 */
package com.lansanor.android.emsp.onboarding

import android.os.Bundle
import unnamed.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Holds navigation destinations for the onboarding process.
 */
internal class OnboardingNavigation {
    private data class ToLogin(
        val showSignUp: Boolean = false
    ) : NavDirections {
        override val actionId: Int = ActionIds.toLogin

        /**
         * A new Bundle is built on each read, holding the flag under the key "showSignUp".
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putBoolean("showSignUp", showSignUp)
            return bundle
        }

    }

    companion object {
        fun toLogin(showSignUp: Boolean = false): NavDirections = ToLogin(showSignUp)
        /**
         * These carry only the action id, with no arguments.
         */
        fun toStartScreen(): NavDirections = ActionOnlyNavDirections(ActionIds.toStartScreen)
        fun toSignUpFlow(): NavDirections = ActionOnlyNavDirections(ActionIds.toSignUpFlow)
    }
}
