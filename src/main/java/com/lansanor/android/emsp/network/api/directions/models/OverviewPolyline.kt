/*
 * Wraps the points string of a route overview, which is serialized under the name points and
 * parceled as a single string.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OverviewPolyline(
    @SerialName("points")
    val points: String
): Parcelable {
    override fun describeContents(): Int {
         return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.points)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OverviewPolyline> {
                override fun createFromParcel(source: Parcel): OverviewPolyline {
                    // The not-null assertion throws a NullPointerException if readString returns
                    // null; a parcel written by writeToParcel holds the non-null points value.
                    return OverviewPolyline(source.readString()!!)
                }

                override fun newArray(size: Int) = arrayOfNulls<OverviewPolyline>(size)
        }
    }
}
