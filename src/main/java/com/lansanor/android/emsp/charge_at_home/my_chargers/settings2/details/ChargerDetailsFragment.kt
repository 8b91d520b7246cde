/*
 * Shows a charger's name, serial number and firmware version behind a loading overlay, and lets
 * the user open the name editor. onViewCreated sets up the toolbar and the name row, starts
 * collecting the view model's state, and then asks the view model to load. Each state that arrives
 * rewrites the three text fields and shows or hides the overlay and progress bar. The view model
 * gets the charger id from the navigation args, and the same id is passed on when navigating to
 * the editor.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerSettingsWallboxDetailsBinding
import com.lansanor.android.emsp.charge_at_home.databinding.LayoutChargeAtHomeLoadingAnimationBinding
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.ChargerDetailsFragmentArgs
import unnamed.ChargerDetailsViewModel
import unnamed.collectWhenStarted
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

internal class ChargerDetailsFragment : BaseChargerFragment(R.layout.fragment_charger_settings_wallbox_details) {

    private val binding by viewBinding(FragmentChargerSettingsWallboxDetailsBinding::bind)
    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * Holds the chargerId that is handed to the view model and passed on to the name editor.
     */
    private val args by navArgs<ChargerDetailsFragmentArgs>()

    /**
     * Built lazily on first use, so the navigation args are read then; the charger id is handed to
     * the view model through Koin.
     */
    private val detailsViewModel: ChargerDetailsViewModel by viewModel { parametersOf(args.chargerId) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding)
        // Collection is set up before load() is called, so the views are subscribed before any
        // loading is requested.
        observeState(detailsViewModel)

        detailsViewModel.load()
    }

    private fun setupToolbar(binding: FragmentChargerSettingsWallboxDetailsBinding) {
        with(binding.toolbar) {
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.ic_navigation_arrow_back)
            setupToolbarMenu()
        }

        // Tapping the name row navigates with the raw id string, and create wraps it back into a
        // ChargerId. For example, an id whose value is "abc" travels as "abc" and arrives as
        // ChargerId("abc").
        binding.chargerNameContainer.setOnClickListener(
            Navigation.createNavigateOnClickListener(ToEditChargerNameDirections.create(args.chargerId.value))
        )
    }

    private fun observeState(viewModel: ChargerDetailsViewModel) {
        // Every state fully rewrites all three fields and the loading UI, so no earlier state is
        // left on screen.
        collectWhenStarted(viewModel.state) { state ->
            binding.chargerNameValue.text = state.chargerName
            binding.serialNumberValue.text = state.firmwareSerialNumber
            binding.firmwareVersionValue.text = state.firmwareVersionName

            // The overlay and the progress bar both follow the single isLoading flag, so they
            // always appear and disappear together.
            binding.loadingOverlay.isVisible = state.isLoading
            if (state.isLoading) {
                loadingAnimationBinding.progressBar.show()
            } else {
                loadingAnimationBinding.progressBar.hide()
            }
        }
    }
}
