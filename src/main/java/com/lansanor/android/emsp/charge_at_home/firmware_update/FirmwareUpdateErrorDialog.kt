/*
 * Shows a firmware update error whose message comes from the navigation arguments. A link in the
 * message opens the FAQ deep link. The dialog can only be closed through its dismiss button or
 * that link.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.databinding.DialogFirmwareUpdateErrorBinding
import unnamed.BaseDialogFragment
import unnamed.FirmwareUpdateErrorDialogArgs
import unnamed.LayoutIds
import unnamed.StringRes
import unnamed.buildDeepLink

class FirmwareUpdateErrorDialog : BaseDialogFragment(LayoutIds.dialog_firmware_update_error) {

    /**
     * Holds the navigation arguments, not a separate view model; navArgs reads them from the
     * fragment's arguments.
     */
    private val viewModel by navArgs<FirmwareUpdateErrorDialogArgs>()

    private fun setupContent(binding: DialogFirmwareUpdateErrorBinding) {
        // With a charger name, for example "Garage", the name is formatted into the specific error
        // string. When chargerName is null, the generic message is used instead.
        val message = viewModel.chargerName?.let {
            getString(StringRes.firmware_update_error_message, it)
        } ?: getString(StringRes.firmware_update_generic_error_message)
        // The message is parsed as HTML in legacy mode, so markup in the string resource,
        // including the link, is shown as rich text.
        binding.messageTextView.setHtml(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
        binding.messageTextView.setOnLinkClickListener {
            // The navigation runs before dismiss so that it is issued while the dialog is still
            // attached.
            findNavController().navigate(requireContext().buildDeepLink(StringRes.deep_link_faq))
            dismiss()
        }
        binding.dismiss.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogFirmwareUpdateErrorBinding.bind(view)

        setupContent(binding)

        // With this set, back presses and taps outside the dialog do not close it.
        isCancelable = false
    }
}
