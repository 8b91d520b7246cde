/*
 * Shows an HTML message whose link opens the firmware-updates deep link, with one button that
 * closes the dialog. It sets no fragment result, so the screen that opened it learns nothing about
 * how it was closed.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.ChargerRebootOfflineBinding
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.StringRes
import unnamed.buildDeepLink

class ChargerRebootOfflineDialog : BaseDialogFragment(LayoutIds.charger_reboot_offline) {

    private fun setupViews(binding: ChargerRebootOfflineBinding) {
        binding.messageView.run {
            setHtml(StringRes.charger_reboot_offline_message_html)
            setOnLinkClickListener { onLinkClicked() }
        }
        binding.dismissButton.setOnClickListener { onDismissClick() }
    }

    private fun onLinkClicked() {
        // The link navigates without closing the dialog first.
        findNavController().navigate(requireContext().buildDeepLink(StringRes.android_deep_link_firmware_updates_path))
    }

    private fun onDismissClick() {
        // The inclusive pop removes this dialog's own destination and nothing more.
        findNavController().popBackStack(IdRes.chargerRebootOfflineDialog, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ChargerRebootOfflineBinding.bind(view)
        setupViews(binding)
    }
}
