/*
 * Records which firmware a given charger is paired with, plus an optional display name, in a form
 * that can be written to and restored from a Parcel. writeToParcel and createFromParcel must use
 * the same field order: charger id, firmware id, then name.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId

@Keep
data class FirmwareUpdateStatus(
    val chargerId: ChargerId,
    val firmwareId: FirmwareId,
    val chargerName: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FirmwareUpdateStatus> {
        override fun createFromParcel(parcel: Parcel): FirmwareUpdateStatus {
            // Both ids must be present or the !! throws. chargerName is read without !!, so a null
            // written by writeString comes back as null.
            return FirmwareUpdateStatus(
                parcel.readParcelable<ChargerId>(FirmwareUpdateStatus::class.java.classLoader)!!,
                parcel.readParcelable(FirmwareUpdateStatus::class.java.classLoader)!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FirmwareUpdateStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(chargerId, flags)
        dest.writeParcelable(firmwareId, flags)
        dest.writeString(chargerName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
