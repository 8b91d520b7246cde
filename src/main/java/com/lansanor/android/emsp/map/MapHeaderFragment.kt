/*
 * Drives the map screen's header: a search bar that opens into a result list, a filters button, a
 * map-type button and a close button for a shown route. Taps, query edits and back presses call
 * the activity-scoped search and filter view models, while flows from those and the route view
 * model feed back into the views. The search has two modes: collapsed, where the plain text field
 * shows, and expanded, where the SearchView and the fading result list show. collapseSearch and
 * expandSearch switch between them, and searchViewModel.setExpanded is told each time.
 */
package com.lansanor.android.emsp.map

import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.marginRight
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BottomNavDelegate
import androidx.core.content.ContextCompat
import unnamed.FeatureFlags
import unnamed.FilterViewModel
import unnamed.MapHeaderBinding
import androidx.core.widget.ImageViewCompat
import unnamed.MapFilterViewModel
import unnamed.RouteViewModel
import unnamed.SearchResult
import unnamed.RouteSearchAdapter
import com.lansanor.android.emsp.R
import unnamed.collect
import unnamed.StateSourceProvider
import unnamed.collapseSearchBar
import kotlinx.coroutines.flow.collect
import unnamed.expandSearchBar
import unnamed.navigateFromFragment
import unnamed.setThrottledClickListener
import unnamed.viewBinding

class MapHeaderFragment : Fragment(R.layout.map_header) {
    private val binding: MapHeaderBinding by viewBinding(bind = MapHeaderBinding::bind)

    private val preferences: FeatureFlags = get()
    private val searchPreferences: StateSourceProvider by inject<StateSourceProvider>()
    private val mapSettings: BottomNavDelegate by inject<BottomNavDelegate>()

    private val searchViewModel by activityViewModel<MapFilterViewModel>()
    private val routeViewModel by viewModel<RouteViewModel>()
    private val filterViewModel by activityViewModel<FilterViewModel>()

    /**
     * Reads the current snapshot when called, so the query listener and route icon always see the
     * latest state.
     */
    private val searchState get() = searchViewModel.getUiState().value

    /**
     * Lazy: it is built on first use, which is whichever comes first of setupListeners attaching
     * it and the UI-state collector submitting a list.
     */
    private val searchAdapter: RouteSearchAdapter by lazy {
        createSearchAdapter()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set before the collectors start, so their initial icon visibility comes
        // first and state that is already held can override it.
        registerBackCallback()
        setupListeners(binding)
        observeRouteState(routeViewModel)
        observeSearchState(searchViewModel)
    }

    private fun registerBackCallback() {
        val activity = requireActivity()
        val dispatcher = activity.onBackPressedDispatcher
        // Tied to the view lifecycle and never disabled, so the default back handling never runs
        // here and leaving the screen goes through an explicit finish.
        dispatcher.addCallback(
            owner = viewLifecycleOwner,
        ) {
            updateSearchState()
        }
    }

    /**
     * The argument is true when the result list is visible, so back first closes an open search
     * and only then finishes the activity.
     */
    private fun handleBackState(isResetState: Boolean) {
        if (isResetState)
            resetSearch()
        else
            requireActivity().finish()
    }

    private fun resetSearch() {
        binding.editTextSearcher.setText("")
        collapseSearch()
    }

    private fun createSearchAdapter() = RouteSearchAdapter(
        searchResultClickListener = { result -> onSearchResultSelected(result) },
        onRouteSelectedListener = { result ->
            selectSearchResult(result)
        },
    )

    private fun observeSearchState(viewModel: MapFilterViewModel) {
        // A non-null route swaps the search bar for the close button; the close button passes null
        // to onRouteLoaded.
        collect(viewModel.getRouteResponseFlow()) {
            val hasRoute = it != null
            binding.closeFAB.isVisible = hasRoute
            binding.searchBarCard.isVisible = !hasRoute
        }

        // Every emitted place triggers navigation; a null emission still navigates, with both
        // arguments null.
        collect(viewModel.getFetchedPlaceFlow()) {
            findNavController().navigate(
                MapDirections.route(
                    initialLocation = it?.place?.latLng,
                    locationName = it?.place?.name
                )
            )
        }

        collect(viewModel.getRouteClearedFlow()) {
            clearSearchField()
        }

        // The result list is updated on every state; the selected-location branch switches to the
        // back and clear icons and fills the text field.
        collect(viewModel.getUiState()) { state ->
            searchAdapter.submitList(state.searchResults)
            state.selectedLocation?.let { result ->
                with(binding)
                {
                    imageSearch.isInvisible = true
                    clearSearchImageView.isVisible = true
                    imageBack.isVisible = true
                }

                showSearchText(result)
            }
        }
    }

    private fun observeRouteState(viewModel: RouteViewModel) {
        // The emitted values are used as drawable resource ids, and the two tint collectors below
        // treat theirs as color resource ids.
        collect(viewModel.primaryCount) {
            binding.filtersFAB.setImageIcon(
                Icon.createWithResource(requireContext(), it)
            )
        }

        collect(viewModel.secondaryCount) {
            val tintColor =
                ContextCompat.getColor(requireContext(), it)

            ImageViewCompat.setImageTintList(binding.filtersFAB, ColorStateList.valueOf(tintColor))
        }

        collect(viewModel.mapTypeCount) {
            val tintColor =
                ContextCompat.getColor(requireContext(), it)
            ImageViewCompat.setImageTintList(binding.secondaryButton, ColorStateList.valueOf(tintColor))
        }
    }

    /**
     * Text in the field takes priority: back with text only clears and collapses. The container
     * stays VISIBLE until its fade-out ends, so a back press during that fade resets again instead
     * of finishing.
     */
    private fun updateSearchState() {
        val text = binding.editTextSearcher.text.toString()
        val hasText = text.isNotEmpty()

        if (hasText)
            resetSearch()
        else {
            val isExpanded = binding.recyclerViewContainer.isVisible
            handleBackState(isExpanded)
        }
    }

    private fun collapseSearch() {
        searchViewModel.setExpanded(false)

        binding.expandSearchBar(searchPreferences) {
            binding.filtersFAB.show()
        }

        binding.recyclerViewContainer
            .run {
                // Starting from full alpha makes the fade begin from opaque, even if an expand
                // fade was still running.
                alpha = 1f
                animate().alpha(0f).apply {
                    withEndAction {
                        // The container is hidden only after the fade, then taken out of
                        // headerBottom so the map-type button moves back up.
                        binding.recyclerViewContainer.isInvisible = true
                        binding.placeBelowResults(false)
                    }
                    start()
                }

            }

        mapSettings.isVisible
        binding.searchView.isVisible = false
        binding.editTextSearcher.isVisible = true
        binding.searchBarCard.requestFocus()

        binding.imageSearch.isVisible = true
        with(binding)
        {
            imageBack.isInvisible = true
            // After a pick the text is not empty, so the clear icon shows; after a reset it stays
            // hidden.
            clearSearchImageView.isInvisible = editTextSearcher.text.isEmpty()
            // expandSearch hid the route icon; a closed search (or a picked place) shows it again.
            routeImageView.isVisible = true
        }
    }

    private fun expandSearch() {
        searchViewModel.setExpanded(true)
        binding.filtersFAB.hide()

        binding.collapseSearchBar(searchPreferences)

        binding.recyclerViewContainer.run {
            // Alpha is set to 0 before the start action makes the container visible, so it fades
            // in rather than flashing at full opacity.
            alpha = 0f
            animate().alpha(1f).apply {
                withStartAction {
                    binding.recyclerViewContainer.isVisible = true
                    binding.placeBelowResults(true)
                }
                start()
            }
        }

        mapSettings.isEnabled
        binding.editTextSearcher.isVisible = false
        binding.searchView.isVisible = true

        with(binding)
        {
            imageSearch.isInvisible = true
            imageBack.isVisible = true
            // Opens the SearchView's field and focuses it, since collapsing showed the plain text
            // field in its place.
            searchView.setIconified(false)
            searchView.requestFocus()
            routeImageView.isVisible = false
            verticalSeparator.isVisible = false
        }
    }


    /** The map-type button goes below the results while they show; hidden, they keep their size but not its place. */
    private fun MapHeaderBinding.placeBelowResults(shown: Boolean) {
        // With shown false, takeIf yields null and listOfNotNull drops it, so only two ids stay
        // referenced; requestLayout makes the new set take effect.
        headerBottom.referencedIds = listOfNotNull(R.id.filtersFAB, R.id.searchBarCard, R.id.recyclerViewContainer.takeIf { shown }).toIntArray()
        root.requestLayout()
    }

    /**
     * Builds "primary, secondary"; for example, primary A and secondary B give "A, B".
     */
    private fun showSearchText(result: SearchResult) {
        binding.editTextSearcher.setText(
            StringBuilder().apply {
                append(result.primaryText)

                append(",")
                append(" ")

                append(result.secondaryText)
            }
        )
    }

    /**
     * The text is set before collapsing, so collapseSearch sees a non-empty field and keeps the
     * clear icon visible.
     */
    private fun onSearchResultSelected(result: SearchResult) {
        searchViewModel.fetchPlaceDetails(result)
        showSearchText(result)
        collapseSearch()
    }

    /**
     * Clears the view-model search state through clearSearchField before reporting the result.
     * setQuery with submit false empties the SearchView without submitting. The route icon passes
     * the current selection here, which may be null.
     */
    private fun selectSearchResult(result: SearchResult?) {
        binding.apply {
            clearSearchImageView.isVisible = false
            verticalSeparator.isVisible = false
        }
        clearSearchField()
        binding.searchView.setQuery("", false)
        searchViewModel.onSearchResultClicked(result)

    }

    /**
     * The icon reset happens only when there was text; the field and view-model search state are
     * cleared either way.
     */
    private fun clearSearchField() {
        if (binding.editTextSearcher.text.isNotEmpty()) {
            binding.imageSearch.isVisible = true
            with(binding) {
                imageBack.isInvisible = true
                clearSearchImageView.isInvisible = true
            }
        }
        binding.editTextSearcher.setText("")
        searchViewModel.resetSearchState()
    }

    private fun setupListeners(binding: MapHeaderBinding) = with(binding)
    {
        imageSearch.isVisible = true
        imageBack.isInvisible = true
        searchClickArea.setOnClickListener { onSearchClicked() }
        clearSearchImageView.setOnClickListener { onClearClicked() }
        routeImageView.setThrottledClickListener { onRouteImageClicked() }
        searchView.setOnCloseListener { onSearchClosed() }
        // The header's clear button is the one close control: SearchView's own (iconless) one goes, leaving no unseen area that clears the query.
        searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn).let { (it.parent as ViewGroup).removeView(it) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // The clear icon hides only when the query is empty and no location is selected;
                // otherwise it shows with the separator. Every change, including an empty one from
                // the setQuery("") calls, runs a place search.
                if (newText.isEmpty() && searchState.selectedLocation?.primaryText == null) {
                    clearSearchImageView.isVisible = false
                } else {
                    clearSearchImageView.isVisible = true
                    verticalSeparator.isVisible = true
                }
                searchViewModel.searchPlaces(newText)
                // Returning false leaves SearchView's own handling in place; submits are not
                // handled either.
                return false
            }

            override fun onQueryTextSubmit(query: String) = false
        })
        searchResultsRecyclerView.adapter = searchAdapter
        imageBack.setOnClickListener { onBackClicked() }
        // Size the search bar, buttons and result list to the measured filters button.
        filtersFAB.doOnPreDraw {
            // doOnPreDraw runs once, after layout, so the height is measured and the bar, text
            // field and SearchView all match the button.
            val measuredHeight = filtersFAB.height
            searchBarCard.minimumHeight = measuredHeight
            editTextSearcher.updateLayoutParams {
                height = measuredHeight
            }
            searchView.updateLayoutParams {
                height = measuredHeight
            }
            val offset = resources.getDimensionPixelSize(R.dimen.margin_start)

            // The top margin is the primary value's top plus margin_start, for example 24 + 16 =
            // 40. The right margin keeps the card clear of the button: width 56 with marginRight
            // 16 gives 56 + 32 = 88.
            searchBarCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin =
                    searchPreferences.primary.value.top + offset
                rightMargin = filtersFAB.width + (filtersFAB.marginRight * 2)
            }

            filtersFAB.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin =
                    searchPreferences.primary.value.top + offset
            }

            closeFAB.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin =
                    searchPreferences.primary.value.top + offset
            }

            // The results start below the header: top padding is the button height plus twice the
            // primary top, for example 56 + 2 × 24 = 104. The bottom padding comes from the
            // secondary value.
            recyclerViewContainer.setPadding(
                recyclerViewContainer.paddingLeft,
                measuredHeight + (searchPreferences.primary.value.top * 2),
                recyclerViewContainer.paddingRight,
                searchPreferences.secondary.value.bottom
            )
        }
        filtersFAB.setOnClickListener { onFiltersClicked() }
        closeFAB.setOnClickListener {
            searchViewModel.onRouteLoaded(null)
        }
        secondaryButton.setOnClickListener {
            routeViewModel.refresh()
        }
    }

    private fun onFiltersClicked() {
        navigateFromFragment(MapDirections.helpSheet())
    }

    /**
     * Filters are reset before the search opens. The field's text is copied into the SearchView
     * with submit true; the submit listener returns false, and the text change starts a place
     * search.
     */
    private fun onSearchClicked() {
        filterViewModel.resetFilters()
        expandSearch()
        binding.searchView.setQuery(binding.editTextSearcher.text, true)
    }

    /**
     * Clears the view-model query first, then the field and the SearchView, whose empty change
     * hides the clear icon unless a location is still selected.
     */
    private fun onClearClicked() {
        searchViewModel.clearQuery()
        clearSearchField()
        binding.searchView.setQuery("", false)
    }

    private fun onRouteImageClicked() {
        selectSearchResult(searchState.selectedLocation)
    }

    /**
     * Returning false lets SearchView run its default close. Collapse runs first, so its
     * clear-icon check sees the old text before clearSearchField empties it.
     */
    private fun onSearchClosed(): Boolean {
        collapseSearch()
        clearSearchField()
        return false
    }

    private fun onBackClicked() {
        searchViewModel.clearQuery()
        resetSearch()
    }
}
