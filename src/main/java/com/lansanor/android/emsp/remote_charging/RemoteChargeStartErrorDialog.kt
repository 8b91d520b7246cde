/*
 * Non-cancelable dialog reporting that remote charging failed to start. The OK button closes it,
 * and any link in the message navigates to the help deep link before the dialog is dismissed.
 */
package com.lansanor.android.emsp.remote_charging

import unnamed.buildDeepLink
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.PromoBinding

internal class RemoteChargeStartErrorDialog : BaseDialogFragment(R.layout.promo) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = PromoBinding.bind(view)
        viewBinding.bindViews()

        // Set after binding, so back presses and outside touches no longer close the dialog; only
        // the button or the link does.
        isCancelable = false
    }

    private fun PromoBinding.bindViews() {
        // The resource string is parsed as HTML here before being passed to setHtml.
        htmlText.setHtml(Html.fromHtml(getString(R.string.emsp_charging_start_error), 0))
        htmlText.setOnLinkClickListener(::onStartErrorLinkClick)

        button.setOnClickListener(::onStartErrorOkClick)
    }

    private fun onStartErrorOkClick(@Suppress("UNUSED_PARAMETER") view: View) {
        requireDialog().dismiss()
    }

    private fun onStartErrorLinkClick(@Suppress("UNUSED_PARAMETER") tag: HtmlTextView.Tag) {
        findNavController().navigate(requireContext().buildDeepLink(R.string.deeplink_help))

        dismiss()
    }
}
