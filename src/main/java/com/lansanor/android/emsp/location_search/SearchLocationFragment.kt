/*
 * Lets the user search for a place and hands the chosen coordinates and a display label back to
 * the calling fragment as a fragment result, then pops itself. Each change to the search text
 * launches a place search, and its predictions replace the adapter's list. Tapping an item
 * resolves it to a LatLng, returns it, and passes it as a PlaceHistory to the activity-scoped
 * RouteViewModel3. When the view is created, the list follows that view model's searchResults
 * flow. For the ORIGIN type, the fragment first waits for the location permission request to
 * finish, then puts default suggestions in front of the stored results.
 */
package com.lansanor.android.emsp.location_search

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentSearchLocationBinding
import com.lansanor.android.emsp.location_search.LocationItem.CurrentLocation
import com.lansanor.android.emsp.location_search.LocationItem.PlaceHistory
import com.lansanor.android.emsp.location_search.LocationItem.PlaceResult
import com.lansanor.android.emsp.route.SearchLocationType
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.Logger
import unnamed.PermissionRequester
import unnamed.PermissionType
import unnamed.RouteViewModel3
import unnamed.SearchLocationArgs
import unnamed.collectWithLifecycle
import unnamed.hideKeyboard
import unnamed.showKeyboard
import unnamed.viewBinding

class SearchLocationFragment : BaseChargerFragment(R.layout.fragment_search_location) {
    private val binding: FragmentSearchLocationBinding by viewBinding(FragmentSearchLocationBinding::bind)
    private val searchService: SearchLocationViewModel by viewModel()
    private val locationViewModel: RouteViewModel3 by activityViewModel()
    private val stateViewModel by navArgs<SearchLocationArgs>()

    private val locationPermissionRequest = PermissionRequester(this, PermissionType.Location)

    /**
     * Holds the latest search started from typed text, so the next text change can cancel it; it
     * is null until the first change.
     */
    private var searchJob: Job? = null

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed and
     * cannot pop a stale NavController.
     */
    private fun registerBackCallback() = requireActivity()
        .onBackPressedDispatcher
        .addCallback(viewLifecycleOwner) { findNavController().popBackStack() }

    /**
     * notify that a location was selected and notify the [NavController] to pop back
     */
    private fun returnSelectedLocation(location: LatLng, locationName: String) {
        // return the result of the selection to the calling fragment
        setFragmentResult(
            "LOCATION_SELECTION",
            bundleOf(
                "LOCATION_SELECTION" to location,
                "LOCATION_NAME_SELECTION" to locationName,
                "ORIGIN_SELECTION" to stateViewModel.searchLocationType.name
            )
        )
        // The keyboard is hidden while the view still exists; requireView throws once the view is
        // gone, so this must come before the pop.
        requireView().hideKeyboard()
        findNavController().popBackStack()
    }

    private val queryListener = object : SearchView.OnQueryTextListener {
        // if there is a valid query the clear button is displayed
        override fun onQueryTextChange(newText: String): Boolean = with(binding.clearSearchImageView) {
            // Any non-empty text, even a single space, shows the clear button; only an empty query
            // hides it.
            visibility = when (newText.isNotEmpty()) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            // Every text change starts its own search, including an empty query after clearing,
            // and cancels the previous one.
            searchJob?.cancel()
            // The job runs in the fragment's lifecycleScope, not the view's, so it is cancelled
            // only when the fragment itself is destroyed or the next keystroke cancels it.
            searchJob = lifecycleScope.launch {
                searchService.searchPlaces(newText, stateViewModel.searchLocationType)
                    // The place search answers a cancelled request with no predictions, so a cancelled search stops here.
                    .also { ensureActive() }
                    .run { adapter.submitList(this) }
            }

            // Returning true marks the text change as handled by this listener.
            true
        }

        // don't do anything
        override fun onQueryTextSubmit(query: String?): Boolean = false
    }

    /**
     * Items resolve in one of two ways. CurrentLocation returns at once with its own location and
     * the localized label. PlaceResult and PlaceHistory both look up their placeId and build a
     * label like "Main St , Springfield" from the primary and secondary text. If the lookup gives
     * null, an error is logged and nothing is returned. Either way, selectSearchResult is still
     * called afterwards.
     */
    private val adapter: LocationSearchAdapter by lazy {
        LocationSearchAdapter {
            when (it) {
                is CurrentLocation -> resources.getString(R.string.current_location)
                    .run { returnSelectedLocation(it.location, this) }
                is PlaceResult -> {
                    lifecycleScope.launch {
                        searchService.findLocation(it.placeId)
                            ?.run location@{ "${it.primaryText} , ${it.secondaryText}".run { returnSelectedLocation(this@location, this) } }
                            ?: Logger.e(this, "Couldn't convert the place id to a result location", null)

                        locationViewModel.selectSearchResult(PlaceHistory(it.primaryText, it.secondaryText, it.placeId))
                    }
                }
                is PlaceHistory -> {
                    lifecycleScope.launch {
                        searchService.findLocation(it.placeId)
                            ?.run location@{ "${it.primaryText} , ${it.secondaryText}".run { returnSelectedLocation(this@location, this) } }
                            ?: Logger.e(this, "Couldn't convert the place id to a history location", null)

                        locationViewModel.selectSearchResult(
                            PlaceHistory(
                                it.primaryText, it.secondaryText, it.placeId
                            )
                        )
                    }
                }
            }
        }
    }

    private fun setupViews() =
        with(binding) {
            navButton.setOnClickListener { findNavController().popBackStack() }

            registerBackCallback()

            autocompleteList.adapter = adapter
            searchView.setOnQueryTextListener(queryListener)

            /**
             * when the 'x' icon is clicked clear out the query
             */
            clearSearchImageView.setOnClickListener {
                // An empty query triggers onQueryTextChange(""), which hides the clear button and
                // starts a search for the empty query. Passing false means nothing is submitted.
                searchView.setQuery("", false)
            }

            // un-iconify the search view and auto-display the keyboard
            searchView.setIconified(false)
            searchView.showKeyboard()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Every emission replaces the adapter's contents with a new list built from the collected
        // value.
        collectWithLifecycle(locationViewModel.searchResults) {
            adapter.submitList(it.toList())
        }

        // get the last used search results
        lifecycleScope.launch {
            if (stateViewModel.searchLocationType == SearchLocationType.ORIGIN) {
                // The coroutine stays suspended until the permission callback runs. If that
                // callback never fires, the suggestions below are never submitted.
                suspendCancellableCoroutine<Unit> { continuation ->
                    locationPermissionRequest.requestPermission {
                        // The isActive check skips resuming a continuation that was already
                        // cancelled with the scope, or already resumed.
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
            }

            // The flow's current value is read once. Defaults come first, so defaults [D1, D2] and
            // stored results [R] become [D1, D2, R]. A later emission from the collector above
            // replaces this list.
            locationViewModel.searchResults.value.toList()
            .run {
                val suggestedResults =
                    searchService.suggestDefault(stateViewModel.searchLocationType) +
                    this
                adapter.submitList(suggestedResults)
            }
        }
    }

}
