/*
 * Pairs decoded routes with nearby charging locations and flattens both into a Parcel. The
 * locations list is empty unless supplied or reassigned. Each list is written as an int count
 * followed by its elements, and the Creator reads back the same sequence, delegating each element
 * to the Route or NearbyChargingLocation creator.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable

import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation

import kotlinx.serialization.Serializable

@Serializable
data class RouteResponse(
    val routes: List<Route>,
    var addresses: List<NearbyChargingLocation> = listOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For 2 routes and no addresses the parcel holds 2, route, route, 0. The reader needs each
        // count before its items.
        dest.writeInt(routes.size)
        routes.forEach { route -> route.writeToParcel(dest, flags) }
        dest.writeInt(addresses.size)
        addresses.forEach { address -> address.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteResponse> = Creator()
    }

    class Creator : Parcelable.Creator<RouteResponse> {
        override fun createFromParcel(parcel: Parcel): RouteResponse {
            val routeSize = parcel.readInt()
            val routes = ArrayList<Route>(routeSize)
            repeat(routeSize) { routes.add(Route.CREATOR.createFromParcel(parcel)) }
            // This count is read only after every route has been consumed, so it sits at the right
            // position.
            val addressSize = parcel.readInt()
            val addresses = ArrayList<NearbyChargingLocation>(addressSize)
            repeat(addressSize) {
                addresses.add(NearbyChargingLocation.CREATOR.createFromParcel(parcel))
            }
            return RouteResponse(routes, addresses)
        }

        override fun newArray(size: Int): Array<RouteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
