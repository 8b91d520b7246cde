/*
 * Non-cancelable dialog telling the user a charging session has finished, sized to standardWidth
 * and full height. Both buttons pop the dialog and then post a fragment result that carries the
 * EVSE id from the navigation arguments, under the positive or negative request key. The help link
 * instead navigates to the help deep link and dismisses.
 */
package com.lansanor.android.emsp.remote_charging

import unnamed.buildDeepLink
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.RemoteChargeStopErrorDialogArgs
import unnamed.StopErrorBinding
import unnamed.setFragmentResult
import unnamed.standardWidth

internal class RemoteChargeStopErrorDialog() : BaseDialogFragment(R.layout.stop_error) {
    /**
     * Navigation arguments; evseId is read only when a button is clicked and is echoed back in the
     * result.
     */
    private val viewModel: RemoteChargeStopErrorDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = StopErrorBinding.bind(view)
        viewBinding.bindViews()

        // Runs after super.onViewCreated, once the dialog exists. The window can be null, and in
        // that case the size is left unchanged.
        requireDialog().window?.setLayout(standardWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
        isCancelable = false
    }

    private fun StopErrorBinding.bindViews() {
        htmlText.setHtml(Html.fromHtml(getString(R.string.emsp_mrid_is_finished), 0))
        htmlText.setOnLinkClickListener(::onStopErrorLinkClick)

        positiveButton.setOnClickListener(::onStopPositiveClick)
        negativeButton.setOnClickListener(::onStopNegativeClick)
    }

    private fun onStopErrorLinkClick(@Suppress("UNUSED_PARAMETER") tag: HtmlTextView.Tag) {
        findNavController().navigate(requireContext().buildDeepLink(R.string.deeplink_help))

        dismiss()
    }

    private fun onStopPositiveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()

        setFragmentResult(
            requestKey = REQUEST_KEY_POSITIVE,
            bundle = bundleOf(KEY_EVSE_ID to viewModel.evseId)
        )
    }

    private fun onStopNegativeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()

        setFragmentResult(
            requestKey = REQUEST_KEY_NEGATIVE,
            bundle = bundleOf(KEY_EVSE_ID to viewModel.evseId)
        )
    }

    internal companion object {
        private const val REQUEST_KEY_POSITIVE = "positive_click"
        private const val REQUEST_KEY_NEGATIVE = "negative_click"
        /**
         * Listeners read the EVSE id from the result under this key.
         */
        private const val KEY_EVSE_ID = "evse_ID"
    }
}
