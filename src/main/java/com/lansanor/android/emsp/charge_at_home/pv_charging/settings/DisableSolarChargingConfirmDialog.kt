/*
 * Shows a two-button confirmation for turning solar charging off. Either choice closes the dialog
 * by popping its own destination, then posts a fragment result keyed by SCREEN_ID, which a
 * listener reads back through readShouldTurnOff.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseDialogFragment
import unnamed.DialogPvChargingDisableSolarConfirmationBinding
import unnamed.R
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import unnamed.viewBinding

internal class DisableSolarChargingConfirmDialog : BaseDialogFragment(R.layout.dialog_pv_charging_disable_solar_confirmation) {

    private val binding by viewBinding(DialogPvChargingDisableSolarConfirmationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            turnOffButton.setOnClickListener { onTurnOffClicked(it) }
            keepOnButton.setOnClickListener { onKeepOnClicked(it) }
        }
    }

    private fun onTurnOffClicked(view: View) {
        // Popping inclusively removes this dialog's own destination, so the dialog closes before
        // the result is posted.
        findNavController().popBackStack(R.id.disableSolarChargingConfirmDialog, true)
        sendResult(shouldTurnOff = true)
    }

    private fun onKeepOnClicked(view: View) {
        findNavController().popBackStack(R.id.disableSolarChargingConfirmDialog, true)
        sendResult(shouldTurnOff = false)
    }

    /**
     * Both buttons post a result, so a listener under SCREEN_ID hears about either choice;
     * setFragmentResult delivers it through the parent fragment manager.
     */
    private fun sendResult(shouldTurnOff: Boolean) {
        setFragmentResult(
            SCREEN_ID,
            bundleOf(KEY_SHOULD_TURN_OFF to shouldTurnOff),
        )
    }

    companion object {
        const val SCREEN_ID = "b2650df5-fabc-4935-a363-e319c18edccc"
        private const val KEY_SHOULD_TURN_OFF = "shouldTurnOff"

        /**
         * A bundle without the key reads as false, the same as keep on.
         */
        fun readShouldTurnOff(bundle: Bundle): Boolean =
            bundle.getBoolean(KEY_SHOULD_TURN_OFF, false)
    }
}
