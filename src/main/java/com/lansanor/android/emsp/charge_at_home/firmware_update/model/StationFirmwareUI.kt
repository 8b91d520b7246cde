/*
 * Describes one charger's firmware: its display name, the firmware id and version name, and an
 * optional release notes link. It is flattened to a Parcel and rebuilt from it. The five values
 * are written and read in the same order. FirmwareUpdateUI stores a list of these and relies on
 * each entry reading exactly its own fields.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId

@Keep
data class StationFirmwareUI(
    val chargerId: ChargerId,
    val name: String,
    val firmwareId: FirmwareId,
    val versionName: String,
    val releaseNotesLink: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StationFirmwareUI> {
        override fun createFromParcel(parcel: Parcel): StationFirmwareUI {
            // Only the last string, releaseNotesLink, may come back null. The other reads use !!
            // and throw if they find a null.
            return StationFirmwareUI(
                parcel.readParcelable<ChargerId>(StationFirmwareUI::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(StationFirmwareUI::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StationFirmwareUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(chargerId, flags)
        dest.writeString(name)
        dest.writeParcelable(firmwareId, flags)
        dest.writeString(versionName)
        dest.writeString(releaseNotesLink)
    }

    override fun describeContents(): Int {
        return 0
    }
}
