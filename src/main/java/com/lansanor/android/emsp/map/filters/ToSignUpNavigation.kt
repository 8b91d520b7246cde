/*
 * Builds the navigation action to the sign-up destination, passing a description string as its
 * single argument; the action class is private, so callers can only obtain it through create.
 */
package com.lansanor.android.emsp.map.filters

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ActionIds

class ToSignUpNavigation {

    companion object {
        fun create(descriptionText: String): NavDirections = ToSignUp(descriptionText)
    }

    private class ToSignUp(private val description: String = "\"\"") : NavDirections {

        override val actionId = ActionIds.actionToSignUp

        /**
         * A new Bundle is built on each read, holding the description under the key
         * descriptionText.
         */
        override val arguments: Bundle get() = Bundle().also {
            it.putString("descriptionText", description)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSignUp) return false

            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            return description.hashCode()
        }

        override fun toString(): String {
            return "ToSignUp(descriptionText=$description)"
        }
    }

}
