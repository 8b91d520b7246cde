/*
 * Shows one charging history record as a locked, non-interactive map with a station marker above a
 * collapsed bottom sheet listing the record's detail items. onViewCreated sizes the views from the
 * system bar insets, starts collecting the view model's flows, then asks the view model to load
 * the record. Each record state waits for the map, styles and freezes it, adds a marker when
 * coordinates exist, and fades the map in only once its tiles have loaded. The loading flag, item
 * list and settings-dialog events drive the spinner, the adapter and a dialog.
 */
package com.lansanor.android.emsp.profile.history.history_detail

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentHistoryDetailsBinding
import com.lansanor.android.emsp.network.api.chargeAtHome.models.toLatLng
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState
import com.lansanor.charging.dialog.AlertCustomDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AlertCustomDialogArgs
import unnamed.DetailsAdapter
import unnamed.FlowCollectHelper
import unnamed.HistoryDetailsFragmentArgs
import unnamed.StateSourceProvider
import unnamed.StationDetailsViewModel
import unnamed.applyMapStyle
import unnamed.getIconDescriptor
import unnamed.setupToolbarMenu
import unnamed.viewBinding

internal class HistoryDetailsFragment(
) : Fragment(R.layout.fragment_history_details) {

    private val binding by viewBinding(FragmentHistoryDetailsBinding::bind)
    private val args by navArgs<HistoryDetailsFragmentArgs>()
    /**
     * The record id from the navigation arguments is passed to the view model as a Koin parameter,
     * so the arguments must be set before this property is first read in onViewCreated.
     */
    private val detailViewModel by viewModel<StationDetailsViewModel> { parametersOf(args.historyRecordId) }
    private val dimensions by inject<StateSourceProvider>()
    /**
     * Lazy, so setupViews attaches the same instance that the detailItems collector later fills
     * through submitList.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): DetailsAdapter {
        return DetailsAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        collectViewModelState(detailViewModel)

        detailViewModel.loadHistoryDetails()
    }

    private fun collectViewModelState(viewModel: StationDetailsViewModel) {
        FlowCollectHelper.collectFlow(this, viewModel.recordState) {
            applyRecordState(it)
        }
        FlowCollectHelper.collectFlow(this, viewModel.detailItems) { adapter.submitList(it) }
        FlowCollectHelper.collectFlow(this, viewModel.settingsDialogEvent) { showSettingsDialog() }
        FlowCollectHelper.collectFlow(this, viewModel.isLoading) { isVisible ->
            binding.loading.isVisible = isVisible
        }
    }

    private fun applyRecordState(recordState: HistoryRecordState) {
        // Each emitted state starts its own coroutine on the view lifecycle, so every state redoes
        // the map setup and adds its own marker.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
            // Turns the callback-based getMapAsync into a suspension, so the coroutine resumes
            // only when the map is ready and is dropped if the view lifecycle ends first.
            val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            setMapPadding(googleMap)
            googleMap.applyMapStyle(requireContext())
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.setAllGesturesEnabled(false)

            // With null coordinates no marker is added and the camera is not moved, but the map is
            // still revealed below.
            recordState.chargingStationCoordinates?.let { location ->
                addChargingMarker(googleMap, location.toLatLng(), R.drawable.ic_map_charging_marker)
            }
            // Waits for the map to finish loading so the fade-in does not show an empty map.
            suspendCancellableCoroutine<Unit> { continuation ->
                googleMap.setOnMapLoadedCallback { continuation.resume(Unit) }
            }
            binding.mapContainer.animate().alpha(1f)
        }
    }

    private fun setupViews(binding: FragmentHistoryDetailsBinding) {
        // Inset values are read once here, so later inset changes are not applied to these views.
        val bottomInset = dimensions.navigationBarInsets.value.bottom
        binding.root.updatePadding(bottom = bottomInset)
        with(binding.historyDetailsToolbar) {
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.ic_arrow_left)
            setupToolbarMenu()
            // The top margin places the toolbar below the status bar, and assigning the
            // layoutParams back applies the change.
            val vLp = layoutParams as CoordinatorLayout.LayoutParams
            vLp.topMargin = dimensions.statusBarInsets.value.top
            layoutParams = vLp
        }
        BottomSheetBehavior.from(binding.detailHistoryRecyclerView).state = BottomSheetBehavior.STATE_COLLAPSED
        binding.detailHistoryRecyclerView.updatePadding(bottom = dimensions.navigationBarInsets.value.bottom)
        binding.detailHistoryRecyclerView.adapter = adapter
        // Runs once the root has been measured, so its height is real. The map fills the space
        // above the sheet's peek height: for example, a 2000 px root with a 300 px peek gives a
        // 1700 px map.
        binding.root.doOnPreDraw {
            val screenHeight = it.height
            val bottomSpaceHeight = screenHeight - resources.getDimensionPixelSize(R.dimen.peex_height)
            binding.mapContainer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                height = bottomSpaceHeight
            }

        }
    }

    private fun setMapPadding(googleMap: GoogleMap) {
        // Top padding keeps the map's controls and its camera centre clear of the status bar area
        // that the toolbar overlaps.
        googleMap.setPadding(0, dimensions.statusBarInsets.value.top, 0, 0)
    }

    private fun showSettingsDialog() {
        // The dialog is added to the child fragment manager under the tag DIALOG_SETTINGS, with
        // title, description and button text taken from string resources.
        AlertCustomDialog.newInstance(
            AlertCustomDialogArgs(
                getString(R.string.charging_tariff_manual_point_not_found_title),
                getString(R.string.charging_tariff_manual_point_not_found_description),
                getString(R.string.charging_tariff_manual_point_not_found_button_text)
            )
        )
            .show(childFragmentManager, "DIALOG_SETTINGS")
    }

    private suspend fun addChargingMarker(
        map: GoogleMap,
        chargingRecordLatLng: LatLng,
        @DrawableRes drawableRes: Int,
    ) {
        val zoomLevel = 14f
        // The camera is centred on the station at zoom 14 before the marker is placed.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(chargingRecordLatLng, zoomLevel))
        val markerOptions = MarkerOptions()
            .position(chargingRecordLatLng)
            .icon(getIconDescriptor(requireContext(), drawableRes))
        map.addMarker(markerOptions)
    }
}
