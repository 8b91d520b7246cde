/*
 * Holds one coordinate pair as two doubles that work with kotlinx.serialization, and as an Android
 * Parcelable whose parcel form is just the two raw doubles in order.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LatLng(
    val lat: Double,
    val lng: Double
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.lat)
        dest.writeDouble(this.lng)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LatLng> {
                override fun createFromParcel(source: Parcel): LatLng {
                     // Kotlin evaluates arguments left to right, so the first double read becomes
                     // lat, matching the order in writeToParcel.
                     return LatLng(source.readDouble(), source.readDouble())
                }

                override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}
