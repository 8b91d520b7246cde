/*
 * Shows a dialog with an HTML message that contains a link. Tapping the link navigates to a deep
 * link built from a string resource, then dismisses the dialog. The close button only dismisses
 * it. onViewCreated binds the layout and wires both listeners to companion handlers, which are
 * given the fragment explicitly.
 */
package com.lansanor.android.emsp.vehicle.manual

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.LayoutIds
import unnamed.R2
import unnamed.UnpairCarFailureDialogBinding
import unnamed.buildDeepLink

class UnpairCarFailureDialog : DialogFragment(LayoutIds.unpairCarFailureDialog) {

    companion object {
        private fun onLinkClicked(fragment: UnpairCarFailureDialog, tag: HtmlTextView.Tag) {
            fragment.findNavController()
                .navigate(fragment.requireContext().buildDeepLink(R2.unpairCarFailureDeepLink))
            // The dismissal follows the navigate call, so the dialog closes after the deep link
            // has been handed to the NavController.
            fragment.requireDialog().dismiss()
        }

        private fun onCloseClicked(fragment: UnpairCarFailureDialog, view: View) {
            fragment.requireDialog().dismiss()
        }
    }

    private fun bindViews(binding: UnpairCarFailureDialogBinding) {
        // Flag 0 is the legacy HTML mode, so the message's markup, including its link, is rendered
        // in the text view.
        binding.messageText.setHtml(Html.fromHtml(getString(R2.unpairCarFailureMessage), 0))
        binding.messageText.setOnLinkClickListener { tag -> onLinkClicked(fragment = this, tag = tag) }
        binding.closeButton.setOnClickListener { view ->
            onCloseClicked(fragment = this, view = view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(UnpairCarFailureDialogBinding.bind(view))
        // Back presses and outside touches no longer dismiss the dialog, so the link and the close
        // button are the only ways out.
        isCancelable = false
    }
}
