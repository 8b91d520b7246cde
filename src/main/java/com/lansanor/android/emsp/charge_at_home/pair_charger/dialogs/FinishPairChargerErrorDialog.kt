/*
 * Shows the error dialog at the end of charger pairing, which can only be closed with its close
 * button. The second description appears only when the view model asks for it. Closing either pops
 * the back stack or dismisses the dialog, then posts an empty fragment result under
 * "finish_pair_charger_error" so a listener can react.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseDialogFragment
import unnamed.ErrorDialogBinding
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.PairChargerViewModel
import unnamed.setFragmentResult

class FinishPairChargerErrorDialog : BaseDialogFragment(LayoutIds.dialog_finish_pair_charger_error) {
    private val viewModel: PairChargerViewModel by navArgs()

    private fun setupViews(binding: ErrorDialogBinding) {
        with(binding) {
            secondDescriptionTextView.isVisible = viewModel.shouldShowSecondDescription()
            closeButton.setOnClickListener(::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        // At the error destination, popping removes this dialog from the navigation back stack;
        // anywhere else, dismiss() closes it without navigating.
        if (isAtErrorDestination()) {
            // Skips the pop when the dialog is no longer showing, so a repeated close doesn't pop
            // an unrelated destination.
            if (requireDialog().isShowing) {
                findNavController().popBackStack()
            }
        } else {
            dismiss()
        }
        // Sent on both paths, after closing, with an empty bundle as a plain signal.
        setFragmentResult(
            requestKey = "finish_pair_charger_error",
            bundle = Bundle.EMPTY
        )
    }

    private fun isAtErrorDestination(): Boolean =
        findNavController().currentDestination?.id == IdRes.pair_charger_finish_pairing_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ErrorDialogBinding.bind(view)
        setupViews(binding)

        // Back presses and outside taps no longer dismiss the dialog.
        isCancelable = false
    }

    companion object
}
