/*
 * Builds the navigation action that opens the charger-name editor, carrying one ChargerId under
 * the "chargerId" key. create wraps a raw id string in ChargerId and hands the action back as
 * plain NavDirections. A fresh Bundle is built each time arguments is read. Two actions are equal,
 * and hash alike, exactly when their charger ids are equal.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.details

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.NavDirections

class ToEditChargerNameDirections {
    companion object {

        private class ToEditChargerNameAction(
            private val chargerId: ChargerId
        ) : NavDirections {
            /**
             * This destination is fixed for the class, so actions differ only by the charger they
             * carry.
             */
            override val actionId = R.id.toEditChargerName

            override val arguments: Bundle
                get() {
                    val bundle = Bundle()
                    // The argument is stored either as Parcelable or as Serializable, whichever ChargerId supports
                    if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                        bundle.putParcelable("chargerId", chargerId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                        bundle.putSerializable("chargerId", chargerId as Serializable)
                    } else {
                        // This is thrown when arguments is read, not when the action is
                        // constructed, so create itself never fails for this reason.
                        throw UnsupportedOperationException(
                            ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    return bundle
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || other !is ToEditChargerNameAction) return false

                // Only chargerId is compared, which matches hashCode below, so equal actions also
                // hash equally.
                if (chargerId != other.chargerId) return false

                return true
            }

            override fun hashCode(): Int {
                return chargerId.hashCode()
            }

            override fun toString(): String {
                return "ToEditChargerName(chargerId=$chargerId)"
            }
        }

        /**
         * For example, create("abc") returns an action whose arguments hold ChargerId("abc") under
         * "chargerId".
         */
        fun create(chargerId: String): NavDirections = ToEditChargerNameAction(ChargerId(chargerId))
    }
}
