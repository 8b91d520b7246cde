package com.lansanor.android.emsp.route

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import unnamed.FragmentRouteBinding
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BaseChargerFragment
import unnamed.RouteArgs
import unnamed.RouteViewModel3
import unnamed.UiText
import unnamed.collectWithViewLifecycle
import unnamed.setButtonTextRes
import unnamed.setLocationSelectionListener
import unnamed.showSpinner
import unnamed.styleSnackbar
import unnamed.viewBinding

/**
 * Fragment to calculate a route between an origin and a destination.
 *
 * Fragment works in sync with the [RouteViewModel3].
 *
 */
class RouteFragment : BaseChargerFragment(R.layout.fragment_route) {

    private val binding by viewBinding(FragmentRouteBinding::bind)

    /**
     * Scoped to the activity, so the same instance is shared with the location search screen and
     * keeps the picked origin and destination across navigation.
     */
    private val routeViewModel: RouteViewModel3 by activityViewModel()

    private val navArgs: RouteArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(binding)

        bindObservers(routeViewModel)

        // Picks returned from the location search screen arrive here with their
        // SearchLocationType.
        setLocationSelectionListener { location, description, originType ->
            onLocationPicked(location, description, originType)
        }
    }

    /**
     * Collects the flows of the ViewModel with lifecycle-aware behavior.
     *
     * @param routeViewModel ViewModel of Route module.
     */
    private fun bindObservers(routeViewModel: RouteViewModel3) {
        // Only a true value changes the views. The loader is hidden again in the failure handler.
        collectWithViewLifecycle(routeViewModel.loadingFlow) {
            if (it) {
                binding.positiveButton.showSpinner()
                binding.loaderRoute.visibility = View.VISIBLE
            }
        }
        // The result is set under "ROUTE_SELECTION" before navigating up, so the previous screen
        // receives it. An empty address list is still delivered and still navigates back.
        collectWithViewLifecycle(routeViewModel.routeFlow) { routeResponse ->
            setFragmentResult("ROUTE_SELECTION", bundleOf("ROUTE_SELECTION" to routeResponse))
            findNavController().navigateUp()
            if (routeResponse?.addresses.isNullOrEmpty()) {
                Snackbar.make(binding.root, R.string.no_route_found, Snackbar.LENGTH_LONG)
                    .styleSnackbar()
            }
        }
        // Every event is treated as a failure, whatever its value.
        collectWithViewLifecycle(routeViewModel.navigationEvents) { _ ->
            // Route calculation failed: hide the loader, restore the button and show an error.
            binding.loaderRoute.visibility = View.INVISIBLE
            binding.positiveButton.setButtonTextRes(R.string.apply)
            showBanner(
                ElliBannerView.Content(
                    severity = ElliBannerView.Severity.Error,
                    message = UiText.StringResource(R.string.route_not_found),
                    duration = BannerDuration.MediumDuration,
                    icon = R.drawable.orange_radius_5dp_rhombus_bg
                )
            )
        }
    }

    /**
     * sets up view related elements such as listeners and so on.
     *
     * @param binding of the Route Fragment.
     */
    private fun setupViews(binding: FragmentRouteBinding) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)

        binding.destinationEditText.setText(navArgs.destination)
        // The origin from the arguments goes to the ViewModel before any listener is set. Nothing
        // writes it into the source field.
        if (navArgs.origin != null) {
            routeViewModel.onOriginSelected(navArgs.origin!!)
        }

        binding.positiveButton.setOnClickListener {
            // Validation reads the text of both fields, not the ViewModel, so a location held only
            // in the ViewModel does not count.
            if (binding.destinationEditText.text.isNullOrEmpty() || binding.sourceEditText.text.isNullOrEmpty()) {
                showBanner(
                    ElliBannerView.Content(
                        severity = ElliBannerView.Severity.Warning,
                        message = UiText.StringResource(R.string.enter_both_inputs),
                        duration = BannerDuration.MediumDuration,
                        icon = R.drawable.orange_radius_5dp_rhombus_bg,
                    ),
                )
            } else {
                // Connect to routing API through the RouteViewModel3
                lifecycleScope.launch {
                    // The call runs in the fragment's lifecycleScope and is cancelled when the
                    // fragment is destroyed.
                    routeViewModel.refresh()
                }
            }
        }

        // Search opens when the field gains focus, not on a tap. Tapping a field that already has
        // focus does not navigate again.
        binding.sourceEditText.setOnFocusChangeListener { _, focused ->
            if (focused) {
                val action =
                    SearchLocationDirections.toLocationSearch(SearchLocationType.ORIGIN)
                findNavController().navigate(action)
            }
        }

        binding.destinationEditText.setOnFocusChangeListener { _, focused ->
            if (focused) {
                val action =
                    SearchLocationDirections.toLocationSearch(SearchLocationType.DESTINATION)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * This is a callback function which is called as soon as the destination or the source
     * location was picked by the user.
     * Based on the [originType], the [routeViewModel] is updated and the matching EditText
     * is filled.
     *
     * @param location which is picked by the user
     * @param description of the picked place
     * @param originType type of the location which is set [SearchLocationType]
     *
     */
    private fun onLocationPicked(
        location: LatLng?,
        description: String?,
        originType: SearchLocationType?,
    ) {
        // A null location is ignored: neither the fields nor the ViewModel change. A null
        // originType takes the else branch, the same as DESTINATION.
        if (location != null) {
            if (originType == SearchLocationType.ORIGIN) {
                routeViewModel.onDestinationSelected(location)
                binding.sourceEditText.setText(description)
            } else {
                routeViewModel.onOriginSelected(location)
                binding.destinationEditText.setText(description)
            }
        }
    }
}
