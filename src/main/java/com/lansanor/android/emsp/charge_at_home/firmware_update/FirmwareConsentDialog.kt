/*
 * Shows a dialog where the user picks the stations that consent to a firmware update. The view
 * model is created with the navigation argument's firmwareUpdateUi as its only Koin parameter.
 * While the dialog is started, it collects four flows. The progress flow toggles the loading
 * group. Each station-list emission builds a fresh adapter, whose selection callback enables or
 * disables Confirm. Both the confirm and dismiss events close the dialog and send a result under
 * the same key, told apart by which bundle entry is present. Confirm passes the adapter's selected
 * items to the view model, which then drives those events.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import unnamed.BaseDialogFragment
import unnamed.DialogFirmwareConsentBinding
import unnamed.ConsentFirmwareUpdateAdapter
import unnamed.FirmwareConsentDialogArgs
import unnamed.FirmwareConsentViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.R
import unnamed.SelectionListener
import androidx.core.os.bundleOf
import unnamed.collectWhenStarted
import org.koin.core.parameter.parametersOf
import unnamed.sendFragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirmwareConsentDialog : BaseDialogFragment(R.layout.dialog_firmware_consent) {

    private val consentViewModel: FirmwareConsentDialogArgs by navArgs()

    /**
     * The view model is lazy, so createStoreOwner reads the navigation arguments on first access
     * in observeState.
     */
    private val dialogViewModel: FirmwareConsentViewModel by viewModel { createStoreOwner() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogFirmwareConsentBinding.bind(view)

        setupClickListeners(binding)
        observeState(dialogViewModel, binding)
        // Back presses and outside touches cannot close the dialog. The close button still does,
        // through onCloseClicked, and that path sends no fragment result.
        requireDialog().setCancelable(false)
    }

    private fun observeState(viewModel: FirmwareConsentViewModel, binding: DialogFirmwareConsentBinding) {
        collectWhenStarted(viewModel.consentInProgressFlow()) { inProgress ->
            binding.loadingGroup.isVisible = inProgress
        }

        // Each emission replaces the adapter, so any selection made in the previous adapter is
        // dropped.
        collectWhenStarted(viewModel.consentStationsFlow()) { stationConsent ->
            ConsentFirmwareUpdateAdapter(
                onSelectionChangedListener = object : SelectionListener {
                    override fun onSelectionChanged(noSelection: Boolean) {
                        binding.btnConfirm.isEnabled = !noSelection
                    }
                }
            ).apply {
                submitList(stationConsent)
            }.also {
                binding.recyclerView.adapter = it
            }
        }

        collectWhenStarted(viewModel.confirmEvents()) {
            this.dismiss()
            // The count sent is the size of firmwareUpdateUi.stationFirmware from the arguments,
            // not the number of selected items.
            sendFragmentResult(
                requester = this,
                resultKey = "firmware_consent_dialog_dismissed",
                result = bundleOf("firmware_consent_dialog_num_of_wallboxes" to consentViewModel.firmwareUpdateUi.stationFirmware.size)
            )
        }

        collectWhenStarted(viewModel.dismissEvents()) {
            this.dismiss()
            sendFragmentResult(
                requester = this,
                resultKey = "firmware_consent_dialog_dismissed",
                result = bundleOf("firmware_consent_dialog_dismissed_error" to true)
            )
        }
    }

    private fun setupClickListeners(binding: DialogFirmwareConsentBinding) = with(binding) {
        btnClose.setOnClickListener(::onCloseClicked)
        btnConfirm.setOnClickListener { onConfirmClicked(binding, it) }
    }

    private fun onCloseClicked(v: View) = requireDialog().dismiss()

    private fun onConfirmClicked(binding: DialogFirmwareConsentBinding, v: View) {
        // The cast depends on the station flow having already set a ConsentFirmwareUpdateAdapter
        // on the list.
        val updatedList = (binding.recyclerView.adapter as ConsentFirmwareUpdateAdapter).getSelectedItems()
        dialogViewModel.updateConsentStations(updatedList)
    }

    private fun createStoreOwner(): ParametersHolder = parametersOf(consentViewModel.firmwareUpdateUi)

    companion object
}
