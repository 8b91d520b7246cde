/*
 * Shows a confirmation dialog for enabling Plug & Charge. The positive button dismisses the dialog
 * and posts an empty result under "enable_plug_and_charge". The negative button only dismisses.
 */
package com.lansanor.android.emsp.subscriptions.active

import android.os.Bundle
import android.view.View
import com.lansanor.android.emsp.R
import unnamed.BaseDialogFragment
import unnamed.EnablePlugBinding
import unnamed.LayoutIds2
import unnamed.setFragmentResult

internal class EnablePlugAndChargeDialog : BaseDialogFragment(LayoutIds2.enablePlugAndChargeDialog) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated from the layout id passed to the base class.
        EnablePlugBinding.bind(view).apply { setupViews() }
    }

    private fun EnablePlugBinding.setupViews() {
        message.setText(R.string.enablePlugAndChargeText)
        buttons.positiveButton.setText(R.string.enableButtonLabel)
        buttons.positiveButton.setOnClickListener(::onPositiveClick)
        buttons.negativeButton.setOnClickListener(::onNegativeClick)
        // Sets the negative button visible here rather than leaving it to the layout.
        buttons.negativeButton.visibility = View.VISIBLE
    }

    // Tells the listening fragment that the user wants to enable Plug & Charge.
    private fun onPositiveClick(view: View) {
        dismiss()
        // The result carries no data. Its key string alone signals the choice, so listeners must
        // use the same key exactly.
        setFragmentResult("enable_plug_and_charge", Bundle.EMPTY)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
    }

    companion object
}
