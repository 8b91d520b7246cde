/*
 * Shows a dialog after an invoice download fails. Its message is HTML and may contain links.
 * Tapping any link opens the support deep link and closes the dialog, while the close button only
 * dismisses it.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.DialogInvoiceDownloadFailureBinding
import unnamed.LayoutIds2
import unnamed.buildDeepLink

class InvoiceDownloadFailureDialog : BaseDialogFragment(LayoutIds2.dialogInvoiceDownloadFailure) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = DialogInvoiceDownloadFailureBinding.bind(view)
    bindContent(binding)
    // With cancel turned off, back presses and outside taps do not close the dialog, so only the
    // link or the close button ends it.
    isCancelable = false
  }

  private fun bindContent(binding: DialogInvoiceDownloadFailureBinding) {
    binding.message.setHtml(Html.fromHtml(getString(R.string.downloadFailureMessage), Html.FROM_HTML_MODE_LEGACY))
    binding.message.setOnLinkClickListener(::onLinkClicked)
    binding.closeButton.setOnClickListener(::onCloseClicked)
  }

  /**
   * The tag is ignored, so every link leads to the same support destination.
   */
  private fun onLinkClicked(tag: HtmlTextView.Tag) {
    findNavController().navigate(
      requireContext().buildDeepLink(R.string.deeplink_support)
    )
    dismiss()
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }
}
