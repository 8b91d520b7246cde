/*
 * Shows an error message with retry and cancel buttons and reports the choice through a fragment
 * result. This result uses its own request key and flag key. The message is set as HTML, and
 * tapping its link goes to a deep link built from the firmware-updates path string. The link
 * leaves the dialog in place, while either button pops it first and then posts the result. Retry
 * sends a bundle with the flag set to true, and cancel sends an empty bundle.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.ChargerRebootErrorBinding
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.StringRes
import unnamed.buildDeepLink
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class ChargerRebootErrorDialog : BaseDialogFragment(LayoutIds.charger_reboot_error) {

    private fun setupViews(binding: ChargerRebootErrorBinding) {
        binding.messageView.run {
            setHtml(StringRes.charger_reboot_error_message_html)
            // Only link taps are routed here; taps elsewhere on the message do nothing.
            setOnLinkClickListener { onLinkClicked() }
        }
        binding.positiveButton.setOnClickListener { onPositiveClick() }
        binding.negativeButton.setOnClickListener { onNegativeClick() }
    }

    private fun onLinkClicked() {
        // Unlike the button handlers, this does not pop the dialog before navigating.
        findNavController().navigate(requireContext().buildDeepLink(StringRes.android_deep_link_firmware_updates_path))
    }

    private fun onPositiveClick() {
        findNavController().popBackStack(IdRes.chargerRebootErrorDialog, true)
        // Popping comes before setting the result, the same order the cancel path uses.
        sendRebootRequestConfirmed()
    }

    private fun onNegativeClick() {
        findNavController().popBackStack(IdRes.chargerRebootErrorDialog, true)
        sendRebootRequest()
    }

    // An empty result bundle means the retry was not confirmed
    private fun sendRebootRequest() {
        setFragmentResult("6c8b4478-dc2e-4727-ab19-c904a5166c0f", bundleOf())
    }

    private fun sendRebootRequestConfirmed() {
        // The flag key differs from the confirmation dialog's, so a receiver must read this
        // dialog's key to detect a retry.
        setFragmentResult(
            "6c8b4478-dc2e-4727-ab19-c904a5166c0f",
            bundleOf("ffc8b574-616e-4939-8f00-70e587a5562a" to true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain messageView and both buttons, or bind throws.
        val binding = ChargerRebootErrorBinding.bind(view)
        setupViews(binding)
    }

    companion object
}
