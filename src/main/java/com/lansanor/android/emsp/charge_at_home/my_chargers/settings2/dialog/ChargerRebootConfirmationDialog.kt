/*
 * Shows a yes/no dialog and reports the choice through a fragment result. Each button first pops
 * this dialog off the navigation back stack and then posts a result under one shared request key.
 * The positive button sends a bundle holding a true flag, and the negative button sends an empty
 * bundle. Click listeners are attached in onViewCreated, after the base call.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.ChargerRebootConfirmationBinding
import unnamed.IdRes
import unnamed.LayoutIds
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class ChargerRebootConfirmationDialog : BaseDialogFragment(LayoutIds.charger_reboot_confirmation) {

    private fun setupClickListeners(binding: ChargerRebootConfirmationBinding) {
        binding.positiveButton.setOnClickListener { onPositiveClick() }
        binding.negativeButton.setOnClickListener { onNegativeClick() }
    }

    private fun onPositiveClick() {
        // The inclusive pop removes this dialog's own destination, so the dialog closes before the
        // result is set.
        findNavController().popBackStack(IdRes.chargerRebootConfirmationDialog, true)
        sendRebootRequestConfirmed()
    }

    private fun onNegativeClick() {
        findNavController().popBackStack(IdRes.chargerRebootConfirmationDialog, true)
        sendRebootRequest()
    }

    // An empty result bundle means the reboot was not confirmed
    private fun sendRebootRequest() {
        setFragmentResult("7556151f-cbbe-4b44-820c-402e819ab517", bundleOf())
    }

    /**
     * Both outcomes share the request key, so a receiver tells them apart only by whether this
     * boolean entry is present.
     */
    private fun sendRebootRequestConfirmed() {
        setFragmentResult(
            "7556151f-cbbe-4b44-820c-402e819ab517",
            bundleOf("c44560f1-cf73-4ccd-b62a-c2904c3f4124" to true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding attaches to the view that already exists, so the layout given to the base
        // constructor must contain both button ids, or bind throws.
        val binding = ChargerRebootConfirmationBinding.bind(view)
        setupClickListeners(binding)
    }

    companion object
}
