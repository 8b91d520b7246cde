/*
 * Shows the expired-tariff dialog with HTML text and three actions. The help link, refresh and
 * cancel each close the dialog through navigateUp and then post an empty fragment result under
 * their own request key. The caller therefore tells the choice apart by key alone rather than by
 * bundle contents.
 */
package com.lansanor.android.emsp.remote_charging

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.PricesExpiredErrorBinding
import unnamed.setFragmentResult

internal class RemoteChargePricesExpiredErrorDialog() : BaseDialogFragment(R.layout.prices_expired_error) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = PricesExpiredErrorBinding.bind(view)
        viewBinding.bindViews()
    }

    /**
     * Must run on a binding bound to this fragment's view; it sets the HTML message and attaches
     * all three handlers.
     */
    private fun PricesExpiredErrorBinding.bindViews() {
        htmlText.setHtml(R.string.tariff_has_been_expired)
        htmlText.setOnLinkClickListener(::onHelpLinkClick)

        refreshButton.setOnClickListener(::onRefreshClick)
        cancelButton.setOnClickListener(::onCancelClick)
    }

    /**
     * The link tag is ignored, so any link in the message leads to the help-and-support result.
     */
    private fun onHelpLinkClick(@Suppress("UNUSED_PARAMETER") tag: HtmlTextView.Tag) {
        findNavController().navigateUp()

        setFragmentResult(
            requestKey = REQUEST_KEY_HELP_AND_SUPPORT,
            bundle = bundleOf()
        )
    }

    private fun onRefreshClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()

        setFragmentResult(
            requestKey = REQUEST_KEY_REFRESH,
            bundle = bundleOf()
        )
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()

        setFragmentResult(
            requestKey = REQUEST_KEY_CANCEL,
            bundle = bundleOf()
        )
    }

    /**
     * Listeners must register with these exact strings; each starts with the class name and
     * differs only in its suffix.
     */
    internal companion object {
        internal const val REQUEST_KEY_REFRESH =
            "RemoteChargePricesExpiredErrorDialog_refresh"
        internal const val REQUEST_KEY_CANCEL =
            "RemoteChargePricesExpiredErrorDialog_cancel"
        internal const val REQUEST_KEY_HELP_AND_SUPPORT =
            "RemoteChargePricesExpiredErrorDialog_help_and_support"
    }
}
