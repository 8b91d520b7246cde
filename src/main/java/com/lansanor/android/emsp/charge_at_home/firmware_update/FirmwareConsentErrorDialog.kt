/*
 * Shows an error dialog that cannot be cancelled. Its description is set through setHtml from a
 * string resource, and its one OK button dismisses it.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.view.View
import unnamed.BaseDialogFragment
import unnamed.DialogFirmwareConsentErrorBinding
import unnamed.R
import unnamed.StringRes

class FirmwareConsentErrorDialog : BaseDialogFragment(R.layout.dialog_firmware_consent_error) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogFirmwareConsentErrorBinding.bind(view)

        bindContent(binding)
        // With cancelling off, back presses and outside touches are ignored, so only the OK button
        // closes the dialog.
        isCancelable = false
    }

    private fun bindContent(binding: DialogFirmwareConsentErrorBinding) = with(binding) {
        tvDescriptionError.setHtml(StringRes.BoxUpdateScreen_upToDate_DenyMessage)
        btnOk.setOnClickListener(::onDismissClicked)
    }

    private fun onDismissClicked(it: View) = dismiss()

}
