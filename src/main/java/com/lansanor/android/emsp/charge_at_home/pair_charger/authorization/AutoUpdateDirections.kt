/*
 * Builds the navigation action that opens the auto-update screen for a charger. The charger id
 * travels in the argument bundle under the key "chargerId", stored as Parcelable or Serializable
 * depending on what ChargerId implements.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.authorization

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import unnamed.R

class AutoUpdateDirections private constructor() {
    private data class ToAutoUpdate(
        private val chargerId: ChargerId,
    ) : NavDirections {
        /**
         * Destination action id that the navigation graph resolves when these directions are
         * passed to navigate.
         */
        override val actionId: Int = R.id.to_auto_update

        /**
         * A new Bundle is built on every read. The Parcelable check runs first, so a type
         * implementing both interfaces is stored as Parcelable.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putParcelable("chargerId", chargerId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putSerializable("chargerId", chargerId as Serializable)
                } else {
                    // Reached only when ChargerId implements neither interface, so the failure
                    // surfaces when the arguments are read rather than at construction.
                    throw UnsupportedOperationException(
                        ChargerId::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * The only way to obtain ToAutoUpdate, since both classes keep their constructors private.
         */
        fun createAutoUpdateAction(chargerId: ChargerId): NavDirections {
            return ToAutoUpdate(chargerId)
        }
    }
}
