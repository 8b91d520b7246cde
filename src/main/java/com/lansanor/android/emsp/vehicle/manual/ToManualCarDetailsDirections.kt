/*
 * Builds navigation directions for the manual car flow. The companion returns NavDirections for a
 * NavController to follow. The details direction is a private class that holds one source string,
 * and its equality and hash use only that string.
 */
package com.lansanor.android.emsp.vehicle.manual

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.TertiaryIds

class ToManualCarDetailsDirections {

    companion object {

        /**
         * Passes source under the "source" key. toAboutDialog() uses a different action and no
         * arguments.
         */
        fun toManualCarDetails(source: String): NavDirections = ToManualCarDetailsArgs(source)

        fun toAboutDialog(): NavDirections {
            return ActionOnlyNavDirections(TertiaryIds.manualCarAction)
        }
    }

    private class ToManualCarDetailsArgs(
        private val source: String
    ) : NavDirections {
        /**
         * A new Bundle is built on each read, so a caller that changes one copy does not affect
         * later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("source", this.source)
            return result
        }

        override val actionId: Int get() = TertiaryIds.toManualCarDetails

        /**
         * Two instances are equal when their source strings match. The action id is not compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToManualCarDetailsArgs) return false

            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return "ToManualCarDetails(source=$source)"
        }
    }
}
