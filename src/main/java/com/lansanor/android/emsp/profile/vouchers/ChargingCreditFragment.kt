/*
 * Shows a charging-credit screen. The fragment wires the toolbar, buttons and a voucher list to a
 * Koin-provided view model, then collects the view model's streams into those views. Observation
 * is set up once per view creation, while the voucher list is reloaded on every resume. A loading
 * flag swaps the content for a spinner. An error state reveals a container whose button shows an
 * alert, and the learn-more button navigates away.
 */
package com.lansanor.android.emsp.profile.vouchers

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChargingCreditBinding
import unnamed.ChargingCreditViewModel
import unnamed.ContactUsAdapter
import unnamed.LayoutIds
import unnamed.ScreenState
import unnamed.collectIn
import unnamed.collectTextInto
import unnamed.navigateSafely
import unnamed.safeClickCustomDebounce
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showAlert
import unnamed.viewBinding

class ChargingCreditFragment : Fragment(LayoutIds.charging_credit) {
    private val viewBinding by viewBinding(ChargingCreditBinding::bind)
    private val viewModel by viewModel<ChargingCreditViewModel>()
    /**
     * Lazy, so the adapter instance survives view recreation, and the same instance is both
     * attached to the list and fed by the vouchers stream.
     */
    private val adapter by lazy {
        createAdapter()
    }

    private fun createAdapter() = ContactUsAdapter()

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so returning to this screen requests the vouchers
        // again.
        viewModel.loadVoucherList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(binding = viewBinding, viewModel = viewModel)
    }

    private fun bindContent(
        binding: ChargingCreditBinding,
        viewModel: ChargingCreditViewModel
    ) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setupToolbarMenu()
        binding.learmMoreButton.setOnClickListener(::openLearnMore)
        binding.vouchers.adapter = adapter

        // Show the loading indicator instead of the content while loading
        collectIn(viewModel.screenUi) {
            binding.contentContainer.isVisible = !it
            binding.loading.isVisible = it
        }
        collectTextInto(viewModel.pendingFunds, binding.pendingFunds)
        collectTextInto(viewModel.balance, binding.balance)
        collectIn(viewModel.screenState) { screenState ->
            when (screenState) {
                is ScreenState.Error -> {
                    // The listener is replaced on each Error emission and captures that state, so
                    // the alert uses the latest error's title.
                    binding.thgLearnMoreButton.safeClickCustomDebounce(onClick = { showErrorMessage(screenState) })
                    binding.thgContainer.isVisible = true
                }

                else -> binding.thgContainer.isVisible = false
            }
        }
        collectIn(viewModel.errorMessage, binding.errorMessage::setText)
        collectIn(viewModel.vouchers, adapter::submitList)
    }

    private fun openLearnMore(v: View) {
        findNavController().navigateSafely(
            ErrorDialogAction.create(),
            popUpToCurrentDestination = true
        )
    }

    private fun showErrorMessage(screenState: ScreenState.Error) {
        // errorTitle is treated as a string resource id and resolved against this fragment's
        // resources.
        val title = resources.getString(screenState.errorTitle)
        showAlert(title = title)
    }

}
