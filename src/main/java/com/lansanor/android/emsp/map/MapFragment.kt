package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId
import com.lansanor.android.emsp.station_details.StationDetailsViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MapScreenViewModel
import unnamed.MapViewModel
import unnamed.MarkerManager
import unnamed.PublicChargerTag
import unnamed.collectOnLifecycle
import unnamed.markerCollection
import unnamed.setupMapStyle

internal class MapFragment : Fragment() {

    private val mapViewModel: MapViewModel by viewModel()

    private val mapScreenViewModel: MapScreenViewModel by viewModel()

    private val stationDetailsViewModel: StationDetailsViewModel by viewModel()

    private val onConnectorClick = { stationId: StationId, evseId: String, available: Boolean, reserved: Boolean ->
        onLocationDetailsRequested(stationId, evseId, available, reserved)
    }

    private lateinit var markerManager: MarkerManager

    private fun toggleStationSelection() {
        lifecycleScope.launch {
            // The choice between select and deselect uses the state read when the coroutine runs.
            if (stationDetailsViewModel.uiState().isSelected()) {
                stationDetailsViewModel.deselect()
            } else {
                stationDetailsViewModel.select()
            }
        }
    }

    private fun initMap(mapFragment: SupportMapFragment, isMapLoaded: Boolean) {
        lifecycleScope.launch {
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            onGoogleMapReady(map)
            map.setupMapStyle(requireContext())
            collectOnLifecycle(mapViewModel.mapTypeFlow()) { mapType -> map.mapType = mapType.googleMapType }

            // Only the first load positions the camera and creates markerManager. Later loads keep
            // both.
            if (isFirstMapLoad) {
                moveCameraAndUpdateLocation(map, mapViewModel.initialLocation())
                markerManager = MarkerManager(map)
            }
            setupMap(map)

            // Wait for the first render unless the map has already been loaded
            if (!isMapLoaded) {
                suspendCoroutine { continuation -> map.setOnMapLoadedCallback { continuation.resume(Unit) } }
            }

            // Markers are bound only after the map has rendered or was already loaded.
            bindMarkers(map, markerManager)
            markerManager.markerCollection("stations").setOnMarkerClickListener { marker ->
                val station = (marker.tag as PublicChargerTag).station
                lifecycleScope.launch { onStationMarkerClick(map, station) }
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                true
            }
            initFabClicks(map)
            bindMapViewModel(mapViewModel, map)
            bindFilterViewModel(filterViewModel)
            bindStationsViewModel(stationsViewModel, map)
            initMapControls()
            initListeners()
            bindStationDetails(stationDetailsViewModel, map)

            setFragmentResultListener("TRIGGER_MAP_RELOAD") { _, _ ->
                if (!mapSettings.shouldReloadMap()) {
                    restoreMarkers(markerManager)
                    stationsVisible = true
                } else {
                    map.clear()
                    stationsVisible = false
                    lifecycleScope.launch { stationsViewModel.reloadStations() }
                }
            }
            setFragmentResultListener("filters_dismiss") { _, _ ->
                binding.filterBar.refresh()
                onFiltersDismissed()
            }
            // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate becomes 0.0.
            setFragmentResultListener("StationQrCodeScannerFragmentKey") { _, bundle ->
                val latLng = LatLng(
                    bundle.getDouble("StationQrCodeScannerFragmentLat"),
                    bundle.getDouble("StationQrCodeScannerFragmentLong"),
                )
                moveCameraAndUpdateLocation(map, latLng)
                showLocationMarker(map, latLng)
                loadStationsNear(latLng)
            }
        }
    }

    /**
     * Suspends until the camera animation ends. If the animation is cancelled, the continuation is
     * cancelled too, so the caller gets a CancellationException instead of resuming.
     */
    private suspend fun animateCameraAndAwait(map: GoogleMap, update: CameraUpdate) {
        suspendCancellableCoroutine { continuation ->
            map.animateCamera(update, object : GoogleMap.CancelableCallback {
                override fun onCancel() { continuation.cancel() }
                override fun onFinish() { continuation.resume(Unit) }
            })
        }
    }

}
