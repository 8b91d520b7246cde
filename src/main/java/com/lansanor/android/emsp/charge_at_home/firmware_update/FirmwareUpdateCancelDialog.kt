/*
 * Shows a dialog with two choices, remind later and cancel the update. Each button posts a
 * fragment result under its own request key and then closes the dialog.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.view.View
import com.lansanor.android.emsp.charge_at_home.databinding.DialogFirmwareUpdateCancelBinding
import unnamed.BaseDialogFragment
import unnamed.LayoutIds
import unnamed.setFragmentResultOnceClosed
import unnamed.viewBinding

class FirmwareUpdateCancelDialog : BaseDialogFragment(LayoutIds.dialog_firmware_update_cancel) {

    private val binding by viewBinding(DialogFirmwareUpdateCancelBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.remindLater.setOnClickListener {
            // The request key alone tells the listener which button was pressed, so an empty
            // Bundle is sent.
            setFragmentResultOnceClosed(FW_FRAGMENT_REQUEST_KEY_REMIND_LATER, Bundle.EMPTY)
            dismiss()
        }
        binding.cancelUpdate.setOnClickListener {
            setFragmentResultOnceClosed(FW_FRAGMENT_REQUEST_KEY_CANCEL, Bundle.EMPTY)
            dismiss()
        }
    }

    companion object {
        /**
         * Any listener must register for these exact strings to receive the dialog's result.
         */
        const val FW_FRAGMENT_REQUEST_KEY_REMIND_LATER = "firmware_update_remind_later"
        const val FW_FRAGMENT_REQUEST_KEY_CANCEL = "firmware_update_cancelled"
    }
}
