/*
 * A view model for choosing a charger location on a map, either from a searched place or from the
 * stored charger address. A place selection flows into coordinates, then into a reverse-geocoded
 * address, then into a city name. While nothing is selected, the location falls back to the stored
 * charger address. `saveLocation` creates or updates the stored address from the current location.
 * It then clears the selection so the location follows the stored data again.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress
import com.lansanor.android.emsp.network.api.chargeAtHome.models.toCreateChargerAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class LocationPickerViewModel(
    private val locationUseCase: LocationUseCase,
    private val geocode: AddressResolver,
    private val addressFormatter: AddressFormatter,
    private val placeSearch: PlaceSearchService
) : ViewModelBase() {

    /**
     * Holds the running search so that each new query cancels the previous one, and only the
     * latest results reach `predictions`.
     */
    private var searchJob: Job? = null
    private val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val mapMode = MutableStateFlow(MapMode.Map)
    private val selectedPlace: MutableStateFlow<PlaceSelection> = MutableStateFlow(PlaceSelection.None)

    /**
     * This must stay below `selectedPlace`, because Kotlin initializes properties in declaration
     * order.
     */
    private val selectedLatLng = selectedPlace.searchResult(viewModel = this)

    // Falls back to the stored charger location while no place has been picked.
    val location = selectedLatLng.transformLatest { location ->
        if (location != null) {
            // `transformLatest` cancels the stored-address observation as soon as a place is
            // picked.
            emitAll(flowOf(location))
        } else {
            emitAll(locationUseCase.observeChargerAddresses().selectedLocation())
        }
    }.distinctUntilChanged()

    /**
     * These are cold flows, so each collector, such as `cityName` or each `first()` in
     * `saveLocation`, reruns the place lookup and the geocoding.
     */
    private val address = location.address(viewModel = this)
    val cityName = address.cityName(viewModel = this).distinctUntilChanged()
    val predictions = MutableStateFlow<List<AutocompletePrediction>>(emptyList())

    enum class SaveResult {
        Error,
        SuccessNotSupported,
        SuccessSupported
    }

    /**
     * A stored address without an id leads to a create, and one with an id leads to an update. If
     * no address can be resolved, the result is `Error` without any call.
     */
    suspend fun saveLocation(): SaveResult {
        val placeDetails = locationUseCase.observeChargerAddresses().first()

        val currentLatLng = location.first()
        // This throws `IllegalStateException` when there is neither a selection nor a stored
        // location.
        checkNotNull(currentLatLng) { "Cannot save unless the location is selected" }

        val address = address.first()?.toCreateChargerAddress()

        val success = if (placeDetails?.id == null && address != null) {
            locationUseCase.createChargerAddress(
                latitude = currentLatLng.latitude,
                longitude = currentLatLng.longitude,
                address = address
            )
        } else if (placeDetails?.id != null && address != null) {
            locationUseCase.updateChargerAddress(
                id = placeDetails.id.value,
                latitude = currentLatLng.latitude,
                longitude = currentLatLng.longitude,
                address = address
            )
        } else {
            false
        }

        if (!success) {
            isSaving.value = success
            return SaveResult.Error
        }

        val updatedPlaceDetails = locationUseCase.observeChargerAddresses().first()
        // Clearing the selection makes `location` fall back to the freshly saved address.
        selectedPlace.value = PlaceSelection.None

        // A null refreshed address counts as not supported, even after a successful save.
        val result = if (updatedPlaceDetails != null && updatedPlaceDetails.hasValidPriceZone) {
            SaveResult.SuccessSupported
        } else {
            SaveResult.SuccessNotSupported
        }

        isSaving.value = success

        return result
    }

    fun searchPlaces(text: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The current location, possibly null, is passed to the search along with the query
            // text.
            val currentLatLng = location.first()
            predictions.value = placeSearch.findPredictions(text, currentLatLng)
        }
    }

    fun selectPlace(placeId: String) {
        // This resets the save flag before the new place drives `location`.
        isSaving.value = false
        selectedPlace.value = PlaceSelection.Place(placeId)
    }

    enum class MapMode {
        Map,
        Search
    }

    private fun Flow<PlaceSelection>.searchResult(viewModel: LocationPickerViewModel): Flow<LatLng?> = map { selection ->
        when (selection) {
            is PlaceSelection.Place -> viewModel.placeSearch.getPlaceLocation(placeId = selection.placeId)
            // A null here triggers the fallback in `location`.
            PlaceSelection.None -> null
        }
    }

    private fun Flow<LocationEntity?>.selectedLocation(): Flow<LatLng?> = map { placeDetails ->
        placeDetails?.latLng?.let { latLng -> LatLngMapper.toLatLng(from = latLng) }
    }

    /**
     * A null coordinate gives a null address without calling the resolver.
     */
    private fun Flow<LatLng?>.address(viewModel: LocationPickerViewModel): Flow<ChargerAddress?> = map { latLng ->
        latLng?.let { viewModel.geocode.resolve(latLng) }
    }

    private fun Flow<ChargerAddress?>.cityName(viewModel: LocationPickerViewModel): Flow<String?> {
        return map { address -> address?.let { viewModel.addressFormatter.format(address.toAddressEntity()) } }
    }
}
