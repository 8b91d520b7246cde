/*
 * Holds a list of per-charger firmware entries so it can pass through a Parcel as one object.
 * Entries are written as a count followed by each StationFirmwareUI in list order. They are read
 * back in the same order through StationFirmwareUI.CREATOR.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FirmwareUpdateUI(
    val stationFirmware: List<StationFirmwareUI>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FirmwareUpdateUI> {
        override fun createFromParcel(parcel: Parcel): FirmwareUpdateUI {
            // Size-prefixed list of entries written by writeToParcel
            val size = parcel.readInt()
            val stationFirmware = ArrayList<StationFirmwareUI>(size)
            for (i in 0 until size) {
                stationFirmware.add(StationFirmwareUI.CREATOR.createFromParcel(parcel))
            }
            return FirmwareUpdateUI(stationFirmware)
        }

        override fun newArray(size: Int): Array<FirmwareUpdateUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come before the entries, because createFromParcel reads it first to know
        // how many entries follow.
        dest.writeInt(stationFirmware.size)
        for (ui in stationFirmware) {
            ui.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
