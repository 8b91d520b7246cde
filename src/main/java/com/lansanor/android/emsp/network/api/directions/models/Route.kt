/*
 * Holds one route's overview polyline and bounds. The JSON key overview_polyline fills the
 * polyline field, and the route is passed between Android components as a Parcelable whose writer
 * and Creator agree on a fixed field order.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Route(
    @SerialName("overview_polyline")
    val overviewPolyline: OverviewPolyline,
    val bounds: Bound
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The polyline goes first, then the bounds. createFromParcel reads them in this same
        // order, so swapping either side misreads the parcel.
        overviewPolyline.writeToParcel(dest, flags)
        bounds.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Route> = Creator()
    }

    class Creator : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(
                OverviewPolyline.CREATOR.createFromParcel(parcel),
                Bound.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }
}
