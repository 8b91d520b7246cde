/*
 * Shows a dialog with HTML marketing text and a close button. Tapping any link in the text opens
 * the legal settings deep link and then dismisses the dialog; the close button only dismisses it.
 */
package com.lansanor.android.emsp.vehicle.manual

import unnamed.buildDeepLink
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.AboutDialogBinding
import unnamed.BaseDialogFragment
import unnamed.LayoutRes
import unnamed.StringRes

class PairCarAboutDialog : BaseDialogFragment(LayoutRes.about_dialog) {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = AboutDialogBinding.bind(view)
    bindContent(binding)
    // With cancel turned off, back presses and outside taps do not close the dialog, so the link
    // and the close button are its only exits.
    isCancelable = false
  }

  private fun bindContent(binding: AboutDialogBinding) {
    binding.htmlText.setHtml(Html.fromHtml(getString(StringRes.acl_about_dialog_marketing_text), Html.FROM_HTML_MODE_LEGACY))
    binding.htmlText.setOnLinkClickListener { onLinkClicked(it) }
    binding.closeButton.setOnClickListener { onCloseClicked(it) }
  }

  private fun onLinkClicked(tag: HtmlTextView.Tag) {
    findNavController().navigate(requireContext().buildDeepLink(StringRes.deeplink_settings_legal))
    dismiss()
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }
}
