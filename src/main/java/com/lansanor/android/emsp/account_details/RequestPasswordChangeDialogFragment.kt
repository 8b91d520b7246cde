/*
 * Shows a two-button dialog for the password reset request. Both buttons pop the dialog off the
 * navigation back stack, inclusive so the dialog itself goes too. Only Reset then sets a fragment
 * result for the screen that opened it.
 */
package com.lansanor.android.emsp.account_details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.DialogAccountDetailsResetPasswordBinding
import unnamed.ActionIds
import unnamed.BaseDialogFragment
import unnamed.LayoutIds2
import androidx.core.os.bundleOf
import unnamed.setFragmentResult
import unnamed.viewBinding

class RequestPasswordChangeDialogFragment : BaseDialogFragment(LayoutIds2.dialog_account_details_reset_password) {

    private val binding by viewBinding(DialogAccountDetailsResetPasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonReset.setOnClickListener { onResetClicked() }
        binding.buttonCancel.setOnClickListener { onCancelClicked() }
    }

    private fun onResetClicked() {
        findNavController().popBackStack(ActionIds.requestPasswordChangeDialogFragment, inclusive = true)
        // The result is posted after the pop; Cancel posts nothing, so a listener sees a result
        // only when Reset was pressed.
        trackPasswordResetRequest()
    }

    private fun onCancelClicked() {
        findNavController().popBackStack(ActionIds.requestPasswordChangeDialogFragment, inclusive = true)
    }

    // Tells the calling screen that a password reset was requested.
    private fun trackPasswordResetRequest() {
        // Both keys are fixed literals that a listener has to repeat exactly.
        setFragmentResult(
            "43d03dbf-8143-4c20-927b-deeb5078af1c",
            bundleOf("46516a38-20c1-47ba-b99e-50b5b8ad7cd1" to "requestPasswordReset")
        )
    }

    companion object
}
