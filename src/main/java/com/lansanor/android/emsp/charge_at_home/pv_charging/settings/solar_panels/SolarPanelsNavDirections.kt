/*
 * Builds the navigation actions for the solar panel settings screens. The companion factories wrap
 * their arguments in private NavDirections data classes, each pairing an action id with a Bundle
 * that is built anew each time arguments is read.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationId
import java.io.Serializable
import unnamed.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
internal class SolarPanelsNavDirections private constructor() {
    companion object {
        fun deleteConfirmDialog(pvInstallationId: PVInstallationId): NavDirections =
            ToDeletePVInstallationConfirmDialog(pvInstallationId)

        fun toPVSettings(chargerId: String): NavDirections = ToPVSettingsFragment(chargerId)
    }

    private data class ToDeletePVInstallationConfirmDialog(
        val pvInstallationId: PVInstallationId
    ) : NavDirections {
        override val actionId: Int = R.id.action__deletePV

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The check is made on the class, not on the value. Parcelable is chosen if
                    // PVInstallationId implements both interfaces; if it implements neither, every
                    // read of arguments throws.
                    if (Parcelable::class.java.isAssignableFrom(PVInstallationId::class.java)) {
                        // The receiving destination must read the argument under this same key.
                        putParcelable("pvInstallationId", pvInstallationId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(PVInstallationId::class.java)) {
                        putSerializable("pvInstallationId", pvInstallationId as Serializable)
                    } else {
                        throw UnsupportedOperationException(PVInstallationId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    private data class ToPVSettingsFragment(
        val chargerId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action__to_PVSettingsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The settings destination must read the charger id under the key "chargerId".
                    putString("chargerId", chargerId)
                }
            }
    }
}
