/*
 * Holds a lat and long pair, each defaulting to 0.0, that can be decoded from JSON and passed as a
 * Parcelable.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val lat: Double = 0.0,

    @SerialName(LONG_FIELD)
    val long: Double = 0.0
) : Parcelable {

    /**
     * lat is serialized under its own property name; only long gets an explicit key constant.
     */
    companion object {
        private const val LONG_FIELD = "long"
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            // Both doubles are read in the order writeToParcel writes them, lat first; changing
            // the order on only one side would swap the coordinates.
            override fun createFromParcel(parcel: Parcel) = Location(
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(lat)
            writeDouble(long)
        }
    }
}
