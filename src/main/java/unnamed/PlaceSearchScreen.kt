/*
 * Car App search screen that turns typed text into place predictions and lists them as rows.
 * Choosing a row resolves that place's location and replaces this screen with a nearby charging
 * places screen for the address. Each search cancels the previous search job and writes its result
 * into itemList. invalidate() then makes the host call onGetTemplate again, rebuilding the
 * SearchTemplate from the current list.
 */
package unnamed

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.core.component.inject

public class PlaceSearchScreen private constructor(
    carContext: CarContext,
    coroutineScope: CoroutineScope,
) : CoroutineScopedScreen(carContext, coroutineScope) {

    /**
     * Starts as an empty list showing the no-items message. search replaces the whole list, and
     * onGetTemplate reads it.
     */
    private var itemList = ItemList.Builder().withNoItemsMessage().build()

    private var searchJob: Job? = null

    private val placesRepository: PlaceSearchService by inject()

    init {
        lifecycle.addObserver(this)
    }

    private fun ItemList.Builder.withNoItemsMessage(): ItemList.Builder {
        return this.setNoItemsMessage(carContext.getString(ResourceIds.no_items_message))
    }

    override fun onGetTemplate(): Template {
        // Typing and submitting both run the same search, so results refresh as the user types.
        return SearchTemplate.Builder(object : SearchTemplate.SearchCallback {
            override fun onSearchTextChanged(searchText: String) {
                search(searchText)
            }

            override fun onSearchSubmitted(searchText: String) {
                search(searchText)
            }
        }).setShowKeyboardByDefault(true).setHeaderAction(Action.BACK).setItemList(itemList).build()
    }

    fun search(query: String) {
        val builder = ItemList.Builder()
        // Cancelling first stops a slower, earlier query from overwriting the results of a newer
        // one.
        searchJob?.cancel()
        // An empty query clears the list at once without calling the repository.
        if (query.isEmpty()) {
            itemList = builder.withNoItemsMessage().build()
            invalidate()
            return
        }

        searchJob = coroutineScope.launch {
            val predictions = placesRepository.findPredictions(query)
                .map {
                    SearchResult(
                        primaryText = it.getPrimaryText(null).toString(),
                        secondaryText = it.getSecondaryText(null).toString(),
                        type = SearchSuggestionType.AutocompletePrediction,
                        placeId = it.placeId,
                    )
                }

            // Throws if a newer search cancelled this job while predictions were loading, so a
            // cancelled search leaves itemList untouched.
            ensureActive()
            itemList = if (predictions.isEmpty()) {
                builder.withNoItemsMessage().build()
            } else {
                builder
                    .apply { predictions.forEach { addItem(it.toRow()) } }
                    .build()
            }
            invalidate()
        }
    }

    private fun SearchResult.toRow(): Row {
        return Row.Builder()
            .setTitle(primaryText.toString())
            .addText(secondaryText.toString())
            .setOnClickListener {
                openNearbyChargingStations(searchResult = this@toRow)
            }
            .build()
    }

    private fun openNearbyChargingStations(searchResult: SearchResult) {
        coroutineScope.launch {
            // When the place has no location, nothing happens and the search screen stays shown.
            val location = placesRepository.getPlaceLocation(searchResult.placeId) ?: return@launch

            // Removing this screen before pushing means Back from the charging places screen does
            // not return to the search.
            screenManager.remove(this@PlaceSearchScreen)
            screenManager.push(
                NearbyChargingPlacesScreen.createForAddress(
                    carContext = carContext,
                    address = searchResult.primaryText.toString(),
                    latLng = LatLng(location.latitude, location.longitude),
                    coroutineScope = coroutineScope,
                )
            )
        }
    }

    public companion object {

        /**
         * The only way to build the screen, since the constructor is private.
         */
        public fun create(carContext: CarContext, coroutineScope: CoroutineScope): PlaceSearchScreen {
            return PlaceSearchScreen(
                carContext = carContext,
                coroutineScope = coroutineScope
            )
        }
    }
}
