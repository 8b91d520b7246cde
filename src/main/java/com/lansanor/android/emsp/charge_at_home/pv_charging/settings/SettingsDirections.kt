/*
 * Builds the navigation actions that leave the PV charging settings screen. toDefault carries no
 * arguments. The other three wrap a ChargerId in a private data class whose arguments getter
 * builds a new Bundle on each read. It stores the id under the key "chargerId" as Parcelable if
 * ChargerId implements that, otherwise as Serializable, and throws UnsupportedOperationException
 * if it implements neither. Because they are data classes, two directions of one kind with equal
 * ids compare equal.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class SettingsDirections private constructor() {
    companion object {
        fun toDefault(): NavDirections = ActionOnlyNavDirections(R.id.toDefault)

        fun toNightMode(chargerId: ChargerId): NavDirections = ToNightModeFragment(chargerId)

        fun toPVSolarPanels(chargerId: ChargerId): NavDirections = ToPVSolarPanelsFragment(chargerId)

        fun toPVThreshold(chargerId: ChargerId): NavDirections = ToPVThresholdFragment(chargerId)
    }

    private data class ToNightModeFragment(
        private val chargerId: ChargerId,
    ) : NavDirections {
        override val actionId = R.id.toNightModeFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The test is made on the ChargerId class rather than the value, so every id takes the
            // same branch. Parcelable is tried first, so a class implementing both is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putParcelable("chargerId", this.chargerId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putSerializable("chargerId", this.chargerId as Serializable)
            } else {
                // Reached at the first read of arguments, not when the direction is created.
                throw UnsupportedOperationException(ChargerId::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same Bundle layout and key as ToNightModeFragment; only the action id differs.
     */
    private data class ToPVSolarPanelsFragment(
        private val chargerId: ChargerId,
    ) : NavDirections {
        override val actionId = R.id.toPVSolarPanelsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putParcelable("chargerId", this.chargerId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putSerializable("chargerId", this.chargerId as Serializable)
            } else {
                throw UnsupportedOperationException(ChargerId::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same Bundle layout and key as ToNightModeFragment; only the action id differs.
     */
    private data class ToPVThresholdFragment(
        private val chargerId: ChargerId,
    ) : NavDirections {
        override val actionId = R.id.toPVThresholdFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putParcelable("chargerId", this.chargerId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                result.putSerializable("chargerId", this.chargerId as Serializable)
            } else {
                throw UnsupportedOperationException(ChargerId::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
