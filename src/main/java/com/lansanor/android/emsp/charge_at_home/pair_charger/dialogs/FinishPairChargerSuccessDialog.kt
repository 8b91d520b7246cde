/*
 * Shows the pairing success dialog, whose close button just dismisses it. Navigation to the
 * all-finished destination is tied to dismissal rather than to the button, so leaving the dialog
 * always ends the flow there.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.LayoutIds
import unnamed.SuccessDialogBinding

class FinishPairChargerSuccessDialog : BaseDialogFragment(LayoutIds.dialog_finish_pair_charger_success) {

    private fun setupViews(binding: SuccessDialogBinding) {
        with(binding) {
            closeButton.setOnClickListener(::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Runs for any dismissal, including ones not started by the close button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        findNavController().navigate(
            DialogDirections.createDirections()
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = SuccessDialogBinding.bind(view)
        setupViews(binding)
    }

    companion object
}
