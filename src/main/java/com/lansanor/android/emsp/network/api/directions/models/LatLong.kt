/*
 * Holds a coordinate pair like LatLng, but its second field is named long, so its serialized field
 * name differs. Its parcel layout of two consecutive doubles is the same.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LatLong(
    val lat: Double,
    val `long`: Double
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.lat)
        dest.writeDouble(this.`long`)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LatLong> {
                override fun createFromParcel(source: Parcel): LatLong {
                     // Arguments are read left to right, so the first double becomes lat and the
                     // second becomes long.
                     return LatLong(source.readDouble(), source.readDouble())
                }

                override fun newArray(size: Int) = arrayOfNulls<LatLong>(size)
        }
    }
}
