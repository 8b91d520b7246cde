/*
 * Builds the navigation action that opens the distance units screen, packing the current unit into
 * the argument Bundle under the key currentDistanceUnitArgs. Callers go through the companion
 * factory, which wraps the unit in a private NavDirections implementation.
 */
package com.lansanor.android.emsp.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R
import java.io.Serializable

class DistanceUnitsSettingsDirections {
    private data class ToDistanceUnits(private val currentDistanceUnitArgs: DistanceUnits) :
        NavDirections {
        override val actionId: Int = R.id.to_distanceUnits

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments.
                val result = Bundle()
                // Kotlin enums extend java.lang.Enum, which is Serializable, and DistanceUnits
                // does not implement Parcelable, so the Serializable branch is taken.
                if (Parcelable::class.java.isAssignableFrom(DistanceUnits::class.java)) {
                    result.putParcelable(
                        "currentDistanceUnitArgs",
                        currentDistanceUnitArgs as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(DistanceUnits::class.java)) {
                    result.putSerializable(
                        "currentDistanceUnitArgs",
                        currentDistanceUnitArgs as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(
                        DistanceUnits::class.java.name + " must implement Parcelable " +
                            "or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun toDistanceUnits(currentDistanceUnitArgs: DistanceUnits): NavDirections {
            return ToDistanceUnits(currentDistanceUnitArgs)
        }
    }
}
