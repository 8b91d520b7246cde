package com.lansanor.android.emsp.onboarding

import android.os.Bundle
import unnamed.ActionIds
import unnamed.e4
import unnamed.vl6

/**
 * Holds navigation destinations for the onboarding process.
 */
internal class OnboardingNavigation {
    /**
     * Only login takes an argument, so it gets its own type. The other destinations need just an
     * action id.
     */
    private data class ToLogin(
        val showSignUp: Boolean = false
    ) : vl6 {
        private val actionId: Int = ActionIds.toLogin

        override fun a(): Bundle {
            val bundle = Bundle()
            // The flag is always written, so false is passed explicitly too.
            bundle.putBoolean("showSignUp", showSignUp)
            return bundle
        }

        override fun b(): Int = actionId
    }

    companion object {
        fun toLogin(showSignUp: Boolean = false): vl6 = ToLogin(showSignUp)
        fun toStartScreen(): vl6 = e4(ActionIds.toStartScreen)
        fun toSignUpFlow(): vl6 = e4(ActionIds.toSignUpFlow)
    }
}
