/*
 * Shows the services of one privacy category, which arrives as a navigation argument, and lets the
 * user switch them on one at a time or all together before saving. onViewCreated passes the
 * binding and ServiceViewModel to setUpViews. setUpViews wires the toolbar, the adapter, the
 * switch and the save button, then collects the view model's category flow to refresh the list,
 * the switch state and the save button. A details click on a service navigates onward with that
 * service.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.FragmentPrivacyPreferencesDetailsBinding
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.DimenRes
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.PrivacyPreferencesDetailsArgs
import unnamed.ServiceCategoryAdapter
import unnamed.ServiceViewModel
import unnamed.addDividerDecoration
import unnamed.collectFlow
import unnamed.description
import unnamed.setCheckedSilently
import unnamed.setSwitchListener
import androidx.navigation.ui.setupWithNavController
import unnamed.title
import unnamed.viewBinding

class PrivacyPreferencesDetailsFragment :
    BaseChargerFragment(LayoutIds2.fragment_privacy_preferences_details) {

    /**
     * Looked up on first access rather than at construction, because findNavController needs the
     * fragment to be attached to a navigation host.
     */
    private val navController by lazy(NONE) { findNavController() }
    private val viewBinding by viewBinding(FragmentPrivacyPreferencesDetailsBinding::bind)
    private val viewModel by viewModel<ServiceViewModel>()
    private val args by navArgs<PrivacyPreferencesDetailsArgs>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews(binding = viewBinding, vm = viewModel)
    }

    @Suppress("LongMethod")
    private fun setUpViews(binding: FragmentPrivacyPreferencesDetailsBinding, vm: ServiceViewModel) {
        binding.toolbar.setNavigationIcon(DrawableResources.ICON_BACK)
        binding.toolbar.setupWithNavController(navController)

        val category = args.category
        binding.categoryTitle.text = category.description()
        binding.toolbar.title = category.title()

        // Toggling a row goes straight to the view model, while a details tap is routed to
        // onServiceDetailsClick.
        val adapter = ServiceCategoryAdapter(
            onSetActivated = vm::setServiceActive,
            onDetailsClick = ::onServiceDetailsClick
        )
        binding.allServicesSwitch.setSwitchListener { vm.setAllActive(it) }
        // popBackStack runs only after the suspending save completes, so an exception from save
        // leaves the user on this screen.
        binding.saveButton.setOnClickListener { lifecycleScope.launch { vm.save(); navController.popBackStack() } }

        binding.recyclerView.apply {
            val spacing = resources.getDimensionPixelSize(DimenRes.item_spacing)
            addDividerDecoration(spacing)
            this.adapter = adapter
        }

        // Each emission redraws from the view model's state. For example, services [active,
        // inactive] turn the switch on, and all inactive turn it off.
        collectFlow(vm.observeServiceCategories()) { viewState ->
            val services = viewState.value
            // The switch is on while at least one service is active.
            val hasSelectedServices = services.any { it.isActive }

            binding.allServicesSwitch.setCheckedSilently(hasSelectedServices)
            binding.allServicesSwitch.isChecked = hasSelectedServices
            binding.saveButton.isEnabled = viewState.isSavable

            adapter.submitList(services)
        }
    }

    private fun onServiceDetailsClick(service: ServiceCategory) {
        navController.navigate(
            PrivacyPreferencesDetailsFragmentDirections.action(
                service
            )
        )
    }
}
