/*
 * Shows the photovoltaic installations of one charger and lets the user delete one. The view model
 * is keyed by the charger id from the navigation arguments, and its list fills the adapter and
 * drives the loading views. Tapping the banner button opens a confirmation dialog for the first
 * listed installation. The dialog returns the chosen id as a fragment result, which starts the
 * deletion. Failure then shows an info dialog, while success posts a banner result and moves on to
 * the PV settings screen.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentPvSolarPanelsBinding
import com.lansanor.android.emsp.charge_at_home.databinding.LayoutChargeAtHomeLoadingAnimationBinding
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationId
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.SolarPanelsFragmentArgs
import unnamed.buildInfoDeepLink
import unnamed.bindVisibility
import unnamed.collectFlow
import unnamed.navigateSafely
import unnamed.setupToolbarMenu
import unnamed.viewBinding

class PVSolarPanelsFragment : BaseChargerFragment(R.layout.fragment_pv_solar_panels) {

    private val binding by viewBinding(FragmentPvSolarPanelsBinding::bind)
    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)
    /**
     * Despite its name, this holds the navigation arguments, whose chargerId is passed to the view
     * model and reused when navigating after a deletion.
     */
    private val panelsViewModel by navArgs<SolarPanelsFragmentArgs>()

    private val pvInstallationViewModel: PVInstallationsBaseViewModel by viewModel {
        parametersOf(panelsViewModel.chargerId)
    }

    // Taps on list items are not handled by this screen
    private val adapter = PVInstallationsAdapter {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setupToolbar()
        pvInstallationViewModel.bindViewModel()
        // The same string serves as the request key here and as the bundle key read in
        // onInstallationIdReceived, so the two must stay equal.
        setFragmentResultListener("01ca1384-21a6-49c0-a1d4-77cc978aaa97") { _, bundle ->
            onInstallationIdReceived(bundle)
        }
    }

    fun FragmentPvSolarPanelsBinding.setupToolbar() {
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        toolbar.setupToolbarMenu()
        recyclerView.adapter = adapter
    }

    private fun PVInstallationsBaseViewModel.bindViewModel() {
        bindVisibility(anyLoading, binding.loadingContainer)
        bindVisibility(anyLoading, loadingAnimationBinding.loadingProgressBar)
        collectFlow(items) { items ->
            adapter.setItems(items)
            // The listener is replaced on every emission so the banner always acts on the latest
            // list rather than the one first collected.
            binding.banner.actionButton.setOnClickListener {
                onBannerClicked(items)
            }
        }
        collectFlow(events) { result ->
            when (result) {
                // The two deletion results are the only branches of this when; a failure reopens
                // an explanatory dialog instead of retrying.
                PVInstallationsBaseViewModel.DeletionResult.PVInstallationDeletionFailed -> {
                    promptDeletion()
                }

                PVInstallationsBaseViewModel.DeletionResult.PVInstallationDeletionSucceeded -> {
                    // The banner result is set before navigating, so a listener for that key
                    // receives "showBanner" once the settings screen takes over.
                    postShowBannerEvent()
                    findNavController()
                        .navigate(SolarPanelsNavDirections.toPVSettings(panelsViewModel.chargerId.value))
                }
            }
        }
    }

    private fun onInstallationIdReceived(bundle: Bundle) {
        val installationId =
            bundle.getParcelable<PVInstallationId>("01ca1384-21a6-49c0-a1d4-77cc978aaa97")
        // A bundle without a PVInstallationId under the key starts no deletion.
        installationId?.let { pvInstallationViewModel.deletePVInstallation(it.value) }
    }

    private fun postShowBannerEvent() {
        setFragmentResult(
            "0e6f9501-98f5-4284-8383-7c4f630207ec",
            bundleOf("52622861-9b34-4664-a71d-c5021fdf4514" to "showBanner")
        )
    }

    private fun onBannerClicked(items: List<PVInstallationsAdapter.PVInstallationItem>) {
        // With an empty list the click does nothing; otherwise only the first item is offered for
        // deletion.
        items.firstOrNull()?.let { item ->
            openPanelDetails(item.pvInstallationsId)
        }
    }

    private fun openPanelDetails(pvInstallationId: PVInstallationId) {
        findNavController().navigateSafely(
            SolarPanelsNavDirections.deleteConfirmDialog(pvInstallationId),
            true
        )
    }

    private fun promptDeletion() {
        // The dialog text comes from string resources, and the action id is passed along with the
        // deep link built from them.
        findNavController().navigate(
            requireContext().buildInfoDeepLink(
                this.getString(R.string.ah_pv_settings_panels_delete_dialog_title_text),
                this.getString(R.string.ah_pv_settings_panels_delete_dialog_body_text),
                this.getString(R.string.ah_pv_settings_panels_delete_dialog_action_button),
                R.id.action_delete_panels_to_delete
            )
        )
    }

    companion object
}
