/*
 * Builds a car-screen place list of charging locations around a given position or the device's
 * last known location. On construction the screen registers itself as a lifecycle observer and
 * launches one search in the supplied coroutine scope. The search gathers filter values from the
 * injected preference stores and sends a request. Each result becomes a numbered map marker and a
 * row, added to a shared item list builder. When rows are added, loading is cleared and
 * invalidate() makes the host call onGetTemplate again for the rebuilt template.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.widget.Toast
import androidx.car.app.CarToast
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner
import com.lansanor.android.emsp.network.api.search.models.Location
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.Outlet
import com.lansanor.android.emsp.network.api.search.models.OutletStatus
import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import com.lansanor.android.emsp.network.api.search.models.SearchRequest
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The constructor is private, so instances come from the companion factories; with no address or
 * latLng, the title falls back to a default string and the search uses the device location.
 */
class NearbyChargingPlacesScreen private constructor(
    private val address: String? = null,
    private val latLng: LatLng? = null,
    carContext: CarContext,
    coroutineScope: CoroutineScope,
) : CoroutineScopedScreen(carContext, coroutineScope), LifecycleCallbacks {

    /**
     * Rows pile up here and nothing clears it, so each addRows call appends to every row already
     * added.
     */
    private val itemListBuilder: ItemList.Builder = ItemList.Builder()

    /**
     * Kept across calls so onCreate, addRows and onGetTemplate each change one template state that
     * is built afresh every time.
     */
    private val placeListBuilder: PlaceListMapTemplate.Builder = PlaceListMapTemplate.Builder()

    private val searchUseCaseProvider: ChargingStationApi by inject()

    private val locationProvider: LocationDefaults by inject()

    private val settingsProvider: PvSettingsStore by inject()

    private val featureFlagsProvider: FavoritePreferences by inject()

    private val chargingCountProvider: ValueRangeController by inject()

    private val partnerFilterProvider: OperatorsFilterPreferences by inject()

    private val networkListProvider: OutletFilterPreferences by inject()

    private val outletTypeProvider: AccessModePreferences by inject()

    private val mapDataProvider: DistanceUnitsSource by inject()

    /**
     * Lazy, so the formatter is only created, with mapDataProvider, on the first distance it
     * formats.
     */
    private val distanceFormatterProvider: DistanceFormatter by lazy { createDistanceFormatter() }

    /**
     * Observer registration is what routes lifecycle events to onCreate, which sets the loading
     * state.
     */
    init {
        lifecycle.addObserver(this)
        coroutineScope.launch { search() }
    }

    companion object {

        fun createForCarContext(carContext: CarContext, coroutineScope: CoroutineScope): NearbyChargingPlacesScreen {
            return NearbyChargingPlacesScreen(carContext = carContext, coroutineScope = coroutineScope)
        }

        fun createForAddress(address: String, latLng: LatLng, carContext: CarContext, coroutineScope: CoroutineScope): NearbyChargingPlacesScreen {
            return NearbyChargingPlacesScreen(address, latLng, carContext, coroutineScope)
        }
    }

    private fun createDistanceFormatter() = DistanceFormatter(mapDataProvider)

    private suspend fun search() {
        // The partner list names the enabled partners only; a disabled one is left out.
        val filter = SearchFilter(
            settingsProvider.isEnabled(),
            featureFlagsProvider.isFavorite(),
            chargingCountProvider.currentPosition(),
            chargingCountProvider.currentCount(),
            networkListProvider.getSelectedOutletCodes(),
            outletTypeProvider.getEnabledNames(),
            listOfNotNull(
                if (partnerFilterProvider.isBpEnabled()) "BP_ARAL_PULSE" else null,
                if (partnerFilterProvider.isIonityEnabled()) "IONITY" else null,
                if (partnerFilterProvider.isSpnEnabled()) "SELECTED_PARTNER_NETWORK" else null,
            ),
        )
        // Without a given position the search centres on the device location
        val searchLatLng = latLng ?: locationProvider.getLastLocation()
        val request = SearchRequest(
            Location(
                searchLatLng.latitude,
                searchLatLng.longitude
            ), 5000, 0, 50, filter
        )
        // On failure only a toast with the error's text appears; addRows isn't called, so the
        // template keeps the loading state set in onCreate.
        when (val result = searchUseCaseProvider.searchNearby(request)) {
            is ApiResult.Success -> addRows(result.data)
            is ApiResult.Failure -> CarToast.makeText(carContext, result.error.toString(), CarToast.LENGTH_LONG).show()
        }
    }

    private fun addRow(index: Int, data: NearbyChargingLocation) {
        // The marker label is the 1-based position in the result list, so the first location shows
        // "1".
        val availabilityColor = index + 1
        val availableSpots = data.chargingSpots.filter {
            it.status == OutletStatus.Available
        }
        val outOfOrderSpots = data.chargingSpots.filter {
            it.status == OutletStatus.Outoforder
        }

        val placeMarker = PlaceMarker.Builder()
            .setLabel(availabilityColor.toString())
            .setColor(
                when {
                    // Out-of-order colour needs no available spot and at least one out-of-order
                    // spot. With 0 available and 2 out of order it applies; with 1 available and 3
                    // out of order, availability wins. With no spots at all the colour is neutral.
                    availableSpots.isEmpty() && outOfOrderSpots.isNotEmpty() -> MarkerColors.outOfOrderColor()
                    availableSpots.isNotEmpty() -> MarkerColors.availableColor()
                    else -> MarkerColors.neutralColor()
                }
            )
            .build()
        val markerLocation = CarLocation.create(
            data.geoLocation.lat,
            data.geoLocation.long,
        )
        val markerPlace = Place.Builder(
            Place.Builder(markerLocation).build(),
        ).setMarker(placeMarker).build()

        val metadata = Metadata.Builder().setPlace(markerPlace).build()

        // For zip 10115 and city Berlin this gives "(·) 10115 Berlin"; index 1 is the middle dot,
        // which the span below covers.
        val spannableString = SpannableString("(\u00b7) ${formatCity(data)}")
        val formattedDistance = distanceFormatterProvider.format(data.distanceInMeters)

        // The DistanceSpan covers only that one character, so the host shows the formatted
        // distance in its place inside the parentheses.
        spannableString.setSpan(
            DistanceSpan.create(
                Distance.create(formattedDistance.value(), formattedDistance.unit())
            ), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        itemListBuilder.addItem(
            Row.Builder()
                .setTitle("${data.address.street}")
                .addText(spannableString)
                .addText(
                    "${formatAvailability(data)} ${ResourceResolver.getString(this, ResourceIds.textSeparator)} ${
                        formatMaxPower(
                            data
                        )
                    }"
                )
                .setMetadata(metadata)
                .setOnClickListener { openDetails(data) }
                .build()
        )
    }

    /**
     * Pushes the detail screen on the screen manager's stack; the back action there returns to
     * this list.
     */
    private fun openDetails(location: NearbyChargingLocation) = screenManager.push(
        NearbyLocationScreen.create(carContext, coroutineScope, location)
    )

    /**
     * List order sets each row's index and so its marker number.
     */
    private fun addRows(data: List<NearbyChargingLocation>) {
        data.forEachIndexed { index, location ->
            addRow(index, location)
        }

        // Loading is cleared before the item list is set, because a loading place list template
        // may not also hold items when built.
        placeListBuilder.setLoading(false)
        placeListBuilder.setItemList(itemListBuilder.build())

        invalidate()
    }

    /**
     * For 5 spots with 2 available, "2" and "5" are passed as the format's arguments.
     */
    private fun formatAvailability(location: NearbyChargingLocation): String {
        val availableSpots = location.chargingSpots.filter {
            it.status == OutletStatus.Available
        }
        return carContext.getString(
            ResourceIds.availabilityFormat,
            availableSpots.size.toString(),
            location.chargingSpots.size.toString()
        )
    }

    private fun formatCity(location: NearbyChargingLocation): String {
        return "${location.address.zip} ${location.address.city}"
    }

    /**
     * Outlets from every charging spot are gathered into one list, so the maximum is taken across
     * the whole location. With no outlets the result is an empty string.
     */
    private fun formatMaxPower(location: NearbyChargingLocation): String {
        val outlets = ArrayList<Outlet>()
        location.chargingSpots.map { outlets.addAll(it.outlets) }
        // Watts shown as kW, as the map's formatter does: 150000 gives "max. 150 kW".
        val maxPower = outlets.maxOfOrNull { it.power } ?: return ""
        return "max. ${maxPower / 1000} kW"
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Both supertypes can supply onCreate, so the call names CoroutineScopedScreen explicitly.
        super<CoroutineScopedScreen>.onCreate(owner)
        placeListBuilder.setLoading(true)
    }

    /**
     * Called again after each invalidate(); the header always has a back action, and the title is
     * the given address or a default string.
     */
    override fun onGetTemplate(): Template {
        return placeListBuilder.setHeaderAction(Action.BACK)
            .setTitle(address ?: carContext.getString(ResourceIds.defaultTitle))
            .setCurrentLocationEnabled(true)
            .build()
    }
}
