/*
 * Plots a route response's addresses as station markers and moves the camera to fit them. Each
 * address first widens the shared bounds builder and becomes a UI model. Each model then gets a
 * marker in the "stations" collection, tagged with its data. Finally the camera animates to the
 * built bounds.
 */
package com.lansanor.android.emsp.map

import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.asLatLng
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import unnamed.CoroutineContextHolder
import unnamed.IconCaches
import unnamed.PublicChargerTag
import unnamed.StationMarkerData
import unnamed.getOrCreate

class MarkerUpdateCoroutine(
    private val response: RouteResponse,
    private val mapFragment: MapFragment,
    private val builder: LatLngBounds.Builder,
    private val googleMap: GoogleMap
) : suspend (CoroutineContextHolder) -> Unit {

    override suspend operator fun invoke(scope: CoroutineContextHolder) {
        val bucket = response.addresses.map { location ->
            builder.include(
                LatLng(
                    location.geoLocation.lat,
                    location.geoLocation.long
                )
            )

            ChargingLocationUIModel.fromNearbyLocation(location, mapFragment.resources)
        }

        // The collection is fetched once, so all markers from this response land in the same
        // group.
        val channel = mapFragment.markerManager.getOrCreate("stations")

        bucket.forEach {
            val iconDescriptor = IconCaches.getIconDescriptor(
                mapFragment.requireContext(),
                it.outletStateMarker
            )
            val latLng = it.location.asLatLng

            val marker = channel.addMarker(
                MarkerOptions().also {
                    it.position(latLng)
                    it.icon(iconDescriptor)
                    it.zIndex(0F)
                }
            )

            // Here it is the UI model again, wrapped so tap handling can tell public chargers
            // apart.
            marker.setTag(PublicChargerTag(StationMarkerData(it)))
        }

        // build throws IllegalStateException when the builder holds no point, as when addresses
        // are empty and nothing was included earlier.
        val bounds = builder.build()
        // With padding 0, markers on the edge touch the map border.
        val update = CameraUpdateFactory.newLatLngBounds(bounds, 0)
        googleMap.animateCamera(update)

        return
    }

}
