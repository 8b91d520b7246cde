/*
 * Shows a dialog that can't be dismissed, offering retry and cancel buttons. Each button first
 * pops the navigation back stack to close the dialog, then posts a fragment result under one
 * shared request key. Which flag key the bundle contains tells listeners which choice was made.
 */
package com.lansanor.android.emsp.stationqrscan

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.ChargingPointNotRecognisedBinding
import unnamed.LayoutIds
import unnamed.StringIds

class ChargingPointNotRecognisedDialog : BaseDialogFragment(LayoutIds.charging_point_not_recognised) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = ChargingPointNotRecognisedBinding.bind(view)

        bindButtons(root)

        // With cancelling off, back presses and outside touches do nothing, so the dialog closes
        // only through the two buttons, and each of them posts a result.
        isCancelable = false
    }

    private fun bindButtons(binding: ChargingPointNotRecognisedBinding) {

        // The shared button layout's positive button is relabelled as retry, and its negative
        // button is shown so that it can act as cancel.
        binding.dialogButtons.positiveButton.setText(resources.getText(StringIds.retry_button))

        val cancelButton = binding.dialogButtons.negativeButton
        cancelButton.visibility = View.VISIBLE

        binding.dialogButtons.positiveButton.setOnClickListener { onRetryClick(it) }
        binding.dialogButtons.negativeButton.setOnClickListener { onCancelClick(it) }
    }

    /**
     * The back stack is popped before the result is set. Fragment results are kept by the fragment
     * manager until a listener for the key is started, so the order does not lose the result.
     */
    private fun onRetryClick(button: View) {
        findNavController().popBackStack()
        sendRetryResult()
    }

    private fun onCancelClick(button: View) {
        findNavController().popBackStack()
        sendCancelResult()
    }

    private fun sendCancelResult() {

        // The key and flag strings must match those checked by the scanner's result listener. The
        // listener checks only whether the key is present, so the true value is never read.
        setFragmentResult(
            "chargingPointNotRecognisedDialogKey",
            bundleOf("chargingPointNotRecognisedCancelDialogFlag" to true)
        )
    }

    private fun sendRetryResult() {

        setFragmentResult(
            "chargingPointNotRecognisedDialogKey",
            bundleOf("chargingPointNotRecognisedRetryDialogFlag" to true)
        )
    }

    companion object
}
