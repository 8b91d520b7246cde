package com.lansanor.android.emsp.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.lansanor.android.emsp.network.api.chargeAtHome.models.asLatLng
import kotlinx.coroutines.currentCoroutineContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.ChargingSpotItem
import unnamed.CoroutineContextHolder
import unnamed.EvseIdAdapter
import unnamed.ListItem
import unnamed.FragmentMapBinding
import unnamed.MapEvent
import unnamed.MapFilterViewModel
import unnamed.StationMarkerData
import unnamed.getSelectedLocation
import unnamed.getStatusIconRes
import unnamed.initialLocation
import unnamed.mapTypeFlow
import unnamed.setRouteSelectionListener
import unnamed.viewBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId
import com.lansanor.android.emsp.station_details.StationDetailsViewModel
import com.lansanor.android.emsp.remote_charging.RemoteChargeViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MapScreenViewModel
import unnamed.MapViewModel
import com.google.maps.android.collections.MarkerManager
import unnamed.PublicChargerTag
import unnamed.collectOnLifecycle
import unnamed.FavoriteStationFactory
import com.lansanor.android.emsp.R
import unnamed.StationDetailsActionBar
import unnamed.StationDetailsActionButton
import unnamed.StationDetailsForActionButtons
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import unnamed.markerCollection
import unnamed.setupMapStyle

class MapFragment : Fragment() {

    private val mapViewModel: MapViewModel by viewModel()

    private val mapScreenViewModel: MapScreenViewModel by viewModel()

    private val stationDetailsViewModel: StationDetailsViewModel by viewModel()

    /** Remote charging's view model, shared with its screen: the map follows its active session. */
    private val remoteChargeViewModel: RemoteChargeViewModel by activityViewModel()

    private val onConnectorClick = { stationId: StationId, evseId: String, available: Boolean, reserved: Boolean ->
        onLocationDetailsRequested(stationId, evseId, available, reserved)
    }

    internal lateinit var markerManager: MarkerManager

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

            // Only the first load of each view's map positions the camera and creates markerManager.
            // Later loads keep both.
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
                    markerManager.markerCollection("location").clear()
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

    // The members below are the ones initMap and the map's helper classes call.

    private val binding: FragmentMapBinding by viewBinding(bind = FragmentMapBinding::bind)

    /** The stations around the camera and the header's place search, shared with MapHeaderFragment. */
    private val filterViewModel: MapFilterViewModel by activityViewModel()

    private val stationsViewModel: MapFilterViewModel
        get() = filterViewModel

    /** A shown route brings its own stations, so a filter change reloads the map only without one. */
    private val mapSettings = object {
        fun shouldReloadMap(): Boolean = mapViewModel.getRouteResponseFlow().value == null
    }

    private var isFirstMapLoad = true

    private var stationsVisible = true

    private var googleMap: GoogleMap? = null

    /**
     * Held by each writer of the station markers (a search's update, a route's stations) while it adds them: their
     * adding suspends for the icons, and the other writer would otherwise mark the same stations meanwhile.
     */
    private val stationMarkersLock = Mutex()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMapBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view is new with every fragment view, so its first render is always awaited.
        isFirstMapLoad = true
        initMap(binding.mapContainer.getFragment(), isMapLoaded = false)
        binding.paybackLinks.setContent { content() }
        viewLifecycleOwner.lifecycleScope.launch {
            remoteChargeViewModel.currentSessionFlow.collect(ChargingSessionCollector(remoteChargeViewModel))
        }
    }

    internal fun getMapViewModel(): MapViewModel = mapViewModel

    /** Opens remote charging at the chosen connector; its screen checks the access modes itself. */
    private fun onLocationDetailsRequested(stationId: StationId, evseId: String, hasAppAccessMode: Boolean, isAccessModeUnknown: Boolean) {
        findNavController().navigate(
            MapDirections.remoteCharge(
                locationId = stationId.value,
                selectedEVSEId = evseId,
                hasAppAccessMode = hasAppAccessMode,
                isAccessModeUnknown = isAccessModeUnknown,
            )
        )
    }

    private fun onGoogleMapReady(map: GoogleMap) {
        googleMap = map
        // The screen has its own location button.
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
    }

    private fun moveCameraAndUpdateLocation(map: GoogleMap, latLng: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM))
    }

    /** Loads the stations of the visible region each time the camera comes to rest. */
    private fun setupMap(map: GoogleMap) {
        isFirstMapLoad = false
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                stationsViewModel.onMapEvent(MapEvent.USER_GESTURE)
            }
        }
        map.setOnCameraIdleListener {
            stationsViewModel.onMapEvent(MapEvent.IDLE)
            loadStationsNear(map.cameraPosition.target)
        }
    }

    private fun loadStationsNear(latLng: LatLng) {
        val map = googleMap ?: return
        val visibleRegion = map.projection.visibleRegion
        viewLifecycleOwner.lifecycleScope.launch {
            stationsViewModel.searchNearbyLocations(latLng, visibleRegion, stationsViewModel.getLastLocation())
        }
    }

    /** Each station update of the search removes, restyles and adds the station markers. */
    private fun bindMarkers(map: GoogleMap, markerManager: MarkerManager) {
        collectOnLifecycle(stationsViewModel.getChargingMapEventFlow()) { update ->
            // A search that replaced one under way, or bindMarkers' fresh one below, finds no station known and can hand
            // over stations that already have a marker (a route's too): those are restyled, not marked twice.
            stationMarkersLock.withLock {
                val marked = markerManager.markerCollection("stations").markers.map { (it.tag as? PublicChargerTag)?.station?.chargingLocation?.locationId }
                val (shown, new) = update.toAdd.partition { it.locationId in marked }
                AddStationMarkersLambda(markerManager, update.toRemove, update.toUpdate + shown, new, this)(contextHolder())
            }
            stationsVisible = true
        }
        // The map is new and holds no station: the stations that earlier searches (of this map or a former one)
        // found before the markers were bound are searched afresh.
        refreshMarkersOnMap(map, markerManager)
    }

    /** Selects the station and enlarges its marker. */
    private suspend fun onStationMarkerClick(map: GoogleMap, station: StationMarkerData) {
        val model = station.chargingLocation
        mapViewModel.selectMarker(station)
        val marker = markerManager.markerCollection("stations").markers
            .firstOrNull { (it.tag as? PublicChargerTag)?.station?.chargingLocation?.locationId == model.locationId }
        val iconRes = model.getStatusIconRes(false)
        if (marker != null && iconRes != null) {
            MarkerIconAnimation(1f, 1.15f, marker, this, iconRes)(contextHolder())
        }
        stationDetailsViewModel.loadLocationDetails(model.locationId)
        map.animateCamera(CameraUpdateFactory.newLatLng(model.location.asLatLng))
    }

    private fun initFabClicks(map: GoogleMap) {
        binding.myLocationFAB.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                moveCameraAndUpdateLocation(map, mapViewModel.initialLocation())
            }
        }
    }

    /** Shows the user's position and a route chosen in the route planner. */
    private fun bindMapViewModel(mapViewModel: MapViewModel, map: GoogleMap) {
        collectOnLifecycle(mapViewModel.getLocationUpdatesFlow()) { location ->
            showLocationMarker(map, LatLng(location.latitude, location.longitude))
        }
        collectOnLifecycle(mapViewModel.getRouteResponseFlow()) { route ->
            if (route != null && route.addresses.isNotEmpty()) stationMarkersLock.withLock {
                map.clear()
                markerManager.markerCollection("stations").clear()
                markerManager.markerCollection("location").clear()
                MarkerUpdateCoroutine(route, this, LatLngBounds.builder(), map)(contextHolder())
            }
        }
    }

    /** A place picked in the header's search moves the camera there. */
    private fun bindFilterViewModel(filterViewModel: MapFilterViewModel) {
        collectOnLifecycle(filterViewModel.getSelectedLocationFlow()) { latLng ->
            googleMap?.let { moveCameraAndUpdateLocation(it, latLng) }
            loadStationsNear(latLng)
        }
    }

    private fun bindStationsViewModel(stationsViewModel: MapFilterViewModel, map: GoogleMap) {
        collectOnLifecycle(stationsViewModel.getSearchActiveFlow()) { active ->
            binding.loadingIndicator.isVisible = active
        }
    }

    /** Location updates run while the map is on screen. */
    private fun initMapControls() {
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = mapViewModel.startLocationUpdates()
            override fun onStop(owner: LifecycleOwner) = mapViewModel.stopLocationUpdates()
        })
    }

    private fun initListeners() {
        setRouteSelectionListener { route -> mapViewModel.onRouteLoaded(route) }
    }

    /** The panel of the selected station: its name and status. */
    private fun bindStationDetails(stationDetailsViewModel: StationDetailsViewModel, map: GoogleMap) {
        collectOnLifecycle(mapViewModel.getSelectedMarkerFlow()) { selected ->
            binding.stationDetails.isVisible = selected != null
        }
        collectOnLifecycle(stationDetailsViewModel.stationName) { binding.stationName.text = it }
        collectOnLifecycle(stationDetailsViewModel.stationDetailsState) { details ->
            binding.stationStatus.text = details.totalAvailable.asString(requireContext())
            // The action buttons act on the station whose details loaded.
            stationDetailsViewModel.setStationDetailsForActionButtons(
                StationDetailsForActionButtons(details.locationId, details.addressStreet, "", details.addressCity)
            )
        }
        val favorite = merge(
            stationDetailsViewModel.stationDetailsState.map { it.isFavorite },
            stationDetailsViewModel.favoriteStations.filterIsInstance<FavoriteStationFactory.Station.Saved>().map { it.isFavorite },
        )
        binding.stationActions.setContent {
            val isFavorite by favorite.collectAsState(false)
            StationDetailsActionBar(listOf(favoriteButton(stationDetailsViewModel, isFavorite)))
        }
        val evseAdapter = EvseIdAdapter(onConnectorClick)
        binding.evseList.adapter = evseAdapter
        collectOnLifecycle(stationDetailsViewModel.chargingSpots) { SubmitListReference(evseAdapter)(it.map(::toListItem)) }
    }

    /** Adds the shown station to the user's favourites, or removes it when it is one. */
    private fun favoriteButton(viewModel: StationDetailsViewModel, isFavorite: Boolean) = StationDetailsActionButton(
        getString(if (isFavorite) R.string.station_details_remove_favorite else R.string.station_details_add_favorite),
        if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite,
    ) {
        lifecycleScope.launch { if (isFavorite) viewModel.removeFromFavorites() else viewModel.addToFavorites() }
    }

    /** A connector group's header, or one of its EVSEs, as a row of the details' EVSE list. */
    private fun toListItem(item: ChargingSpotItem): ListItem = when (item) {
        is ChargingSpotItem.Header -> ListItem.ConnectorTypeListItem(item.powerInKWh, item.outletType)
        is ChargingSpotItem.Connector -> with(item.chargingSpot) {
            ListItem.EVSEListItem(item.stationId, evseId.value, status, isAuthorizationModeUnknown, hasAppAuthorizationMode, hasPlugAndCharge)
        }
    }

    private fun restoreMarkers(markerManager: MarkerManager) {
        markerManager.markerCollection("stations").showAll()
    }

    /** Draws the stations again after the map was cleared. */
    internal fun refreshMarkersOnMap(map: GoogleMap, markerManager: MarkerManager) {
        markerManager.markerCollection("stations").clear()
        stationsViewModel.cancelAutomation()
        loadStationsNear(map.cameraPosition.target)
    }

    /** Loads the stations of the visible region afresh, with nothing kept from earlier searches. */
    private fun MapFilterViewModel.reloadStations() {
        markerManager.markerCollection("stations").clear()
        cancelAutomation()
        googleMap?.let { loadStationsNear(it.cameraPosition.target) }
    }

    private fun onFiltersDismissed() {
        val stations = markerManager.markerCollection("stations")
        if (stationsVisible) stations.showAll() else stations.hideAll()
    }

    /** The marker of a chosen place or of the user's position; one marker, moved on later calls. */
    private fun showLocationMarker(map: GoogleMap, latLng: LatLng) {
        val collection = markerManager.markerCollection("location")
        viewLifecycleOwner.lifecycleScope.launch {
            AddMarkerLambda(collection.markers.isNotEmpty(), collection, latLng, this@MapFragment)(contextHolder())
        }
    }

    private suspend fun contextHolder(): CoroutineContextHolder {
        val context = currentCoroutineContext()
        return object : CoroutineContextHolder {
            override val coroutineContext = context
        }
    }

    private companion object {
        const val DEFAULT_ZOOM = 13f
    }
}
