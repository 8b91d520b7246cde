/*
 * Creates the navigation action that leads to the manual car pairing screen and carries the
 * caller's source string. of() wraps that string in a private NavDirections. Its Bundle is rebuilt
 * under the "source" key on each read, and its equality and hash depend only on that string.
 */
package com.lansanor.android.emsp.vehicle.vcf

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.TertiaryIds

class ToManualCarPairingDirections {

    companion object {

        fun of(source: String): NavDirections = ToManualCarPairingArgs(source)
    }

    private class ToManualCarPairingArgs(
        private val source: String
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("source", this.source)
            return result
        }

        override val actionId: Int get() = TertiaryIds.toManualCarPairing

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToManualCarPairingArgs) return false

            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return "ToManualCarPairing(source=$source)"
        }
    }
}
