/*
 * Wraps the list of per-charger consent entries so the whole selection can travel in one Parcel.
 * The list is written as a count followed by each entry's own writeToParcel output.
 * createFromParcel reads the count and hands each entry to ConsentFirmwareUpdateUI.CREATOR.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FirmwareConsentUI(
    val stationFirmware: List<ConsentFirmwareUpdateUI>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FirmwareConsentUI> {
        override fun createFromParcel(parcel: Parcel): FirmwareConsentUI {
            // Size-prefixed list of entries written by writeToParcel
            val size = parcel.readInt()
            // The list is presized to the count, and a count of 0 gives an empty list.
            val stationFirmware = ArrayList<ConsentFirmwareUpdateUI>(size)
            for (i in 0 until size) {
                stationFirmware.add(ConsentFirmwareUpdateUI.CREATOR.createFromParcel(parcel))
            }
            return FirmwareConsentUI(stationFirmware)
        }

        override fun newArray(size: Int): Array<FirmwareConsentUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stationFirmware.size)
        for (ui in stationFirmware) {
            ui.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
