/*
 * Carries one charger's consent choice for a firmware update between Android components by
 * flattening it into a Parcel and rebuilding it. writeToParcel and createFromParcel must keep the
 * same field order: charger id, name, firmware id, then the selection flag.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId

@Keep
data class ConsentFirmwareUpdateUI(
    val chargerId: ChargerId,
    val name: String,
    val firmwareId: FirmwareId,
    var isSelected: Boolean = true
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ConsentFirmwareUpdateUI> {
        override fun createFromParcel(parcel: Parcel): ConsentFirmwareUpdateUI {
            // Reads fields in the exact order writeToParcel wrote them. The !! makes a null id or
            // name throw NullPointerException instead of building a partial object.
            return ConsentFirmwareUpdateUI(
                parcel.readParcelable<ChargerId>(ConsentFirmwareUpdateUI::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(ConsentFirmwareUpdateUI::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConsentFirmwareUpdateUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(chargerId, flags)
        dest.writeString(name)
        dest.writeParcelable(firmwareId, flags)
        // The boolean goes as an int: true is written as 1 and false as 0, and createFromParcel
        // turns any nonzero value back into true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
