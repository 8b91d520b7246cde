/*
 * Brings the "stations" marker collection in line with three lists, in this order: it removes
 * markers for nearbyLocations, restyles existing markers for visibleModels, and adds markers for
 * newModels. Markers are matched by the locationId stored in their PublicChargerTag. Each restyled
 * or added marker gets a fresh tag that wraps its current UI model.
 */
package com.lansanor.android.emsp.map

import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.asLatLng
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.google.android.gms.maps.model.MarkerOptions
import unnamed.CoroutineContextHolder
import unnamed.IconCaches
import com.google.maps.android.collections.MarkerManager
import unnamed.PublicChargerTag
import unnamed.StationMarkerData
import unnamed.deselectLocation
import unnamed.getOrCreate
import unnamed.getSelectedLocation
import unnamed.getStatusIconRes

internal class AddStationMarkersLambda(
    private val markerManager: MarkerManager,
    private val nearbyLocations: List<NearbyChargingLocation>,
    private val visibleModels: List<ChargingLocationUIModel>,
    private val newModels: List<ChargingLocationUIModel>,
    private val fragment: MapFragment,
) {
    suspend operator fun invoke(amount: CoroutineContextHolder) {
        val collection = markerManager.getOrCreate("stations")
        for (loc in nearbyLocations) {
            // Each nearby location is deselected in the map view model before its marker goes.
            // Only the first marker with a matching locationId is removed.
            fragment.getMapViewModel().deselectLocation(loc.locationId)
                val marker = collection.markers.firstOrNull { 
                    (it.tag as? PublicChargerTag)?.stationMarkerData?.chargingLocation?.locationId == loc.locationId 
                }
                if (marker != null) {
                    collection.remove(marker)
                }
        }

        for (uiModel in visibleModels) {
            // Models with no marker are skipped. Markers whose tag is not a PublicChargerTag never
            // match.
            val marker = collection.markers.firstOrNull { 
                (it.tag as? PublicChargerTag)?.stationMarkerData?.chargingLocation?.locationId == uiModel.locationId
            } ?: continue
            
            val descriptor = IconCaches.getIconDescriptor(fragment.requireContext(), uiModel.outletStateMarker)
            // The match above already required a PublicChargerTag, so the cast below holds.
            val publicChargerTag = marker.tag ?: continue
            // The selected location keeps its enlarged status icon
            if ((publicChargerTag as PublicChargerTag).stationMarkerData?.chargingLocation?.locationId == fragment.getMapViewModel().getSelectedLocation()?.locationId) {
                // For the selected location, the icon comes from getStatusIconRes(true), scaled by
                // a factor of 1.15. If that call returns null, the marker keeps both its old icon
                // and its old tag.
                val statusIconRes = uiModel.getStatusIconRes(true)
                if (statusIconRes != null) {
                    val scaled = IconCaches.getScaledIconDescriptor(fragment.requireContext(), statusIconRes, 1.15f)
                    marker.setIcon(scaled)
                    marker.tag = PublicChargerTag(StationMarkerData(uiModel))
                }
            } else {
                // Every other visible marker gets the outlet-state icon and a tag holding the new
                // model.
                marker.setIcon(descriptor)
                marker.tag = PublicChargerTag(StationMarkerData(uiModel))
            }
        }

        for (uiModel in newModels) {
            val descriptor = IconCaches.getIconDescriptor(fragment.requireContext(), uiModel.outletStateMarker)
            // New markers sit at zIndex 0, below the marker AddMarkerLambda adds at zIndex 1. They
            // are tagged right after creation so later runs can match them.
            val marker = collection.addMarker(
                MarkerOptions()
                    .position(uiModel.location.asLatLng)
                    .icon(descriptor)
                    .zIndex(0.0f)
            )
            marker.tag = PublicChargerTag(StationMarkerData(uiModel))
        }
    }
}
