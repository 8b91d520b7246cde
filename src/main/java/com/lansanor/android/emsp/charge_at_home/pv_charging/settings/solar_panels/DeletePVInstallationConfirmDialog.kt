/*
 * Asks the user to confirm deleting a PV installation whose id arrives in the navigation
 * arguments. Either button closes the dialog by popping its own destination. Only delete posts a
 * fragment result under SCREEN_ID carrying that id.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.DeletePVInstallationConfirmDialogArgs
import unnamed.DialogPvChargingDeleteConfirmationBinding
import androidx.navigation.NavArgsLazy
import unnamed.R
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import unnamed.viewBinding

internal class DeletePVInstallationConfirmDialog : BaseDialogFragment(R.layout.dialog_pv_charging_delete_confirmation) {

    /**
     * Parsed lazily from the arguments on first access, so a missing arguments bundle fails only
     * when the delete result is built.
     */
    private val viewModel by NavArgsLazy(DeletePVInstallationConfirmDialogArgs::class) {
        arguments ?: error("Fragment $this has null arguments")
    }

    private val binding by viewBinding(DialogPvChargingDeleteConfirmationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            deleteButton.setOnClickListener { onDeleteClicked(it) }
            cancelButton.setOnClickListener { onCancelClicked(it) }
        }
    }

    private fun onDeleteClicked(view: View) {
        findNavController().popBackStack(R.id.deletePVInstallationConfirmDialog, true)
        sendDeleteResult()
    }

    private fun onCancelClicked(view: View) {
        // Cancel posts no result, so a listener gets nothing when the dialog is cancelled.
        findNavController().popBackStack(R.id.deletePVInstallationConfirmDialog, true)
    }

    private fun sendDeleteResult() {
        setFragmentResult(
            SCREEN_ID,
            bundleOf(KEY_PV_INSTALLATION_ID to viewModel.installationId),
        )
    }

    companion object {
        const val SCREEN_ID = "01ca1384-21a6-49c0-a1d4-77cc978aaa97"
        /**
         * The bundle key is the same string as the result key SCREEN_ID.
         */
        const val KEY_PV_INSTALLATION_ID = SCREEN_ID
    }
}
