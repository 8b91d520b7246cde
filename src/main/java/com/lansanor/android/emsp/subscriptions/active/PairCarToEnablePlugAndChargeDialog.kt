/*
 * Shows a dialog asking the user to pair a car before Plug & Charge. A tagged link in the HTML
 * message opens an explanatory dialog built by ActiveSubscriptionDialogs.create. The primary
 * button navigates to a dialog built from the plug-and-charge car origin, and the negative button
 * dismisses.
 */
package com.lansanor.android.emsp.subscriptions.active

import android.os.Bundle
import android.view.View
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.BaseDialogFragment
import unnamed.CarOrigin
import unnamed.LayoutIds2
import unnamed.PairCarBinding
import unnamed.navigateFromFragment

internal class PairCarToEnablePlugAndChargeDialog : BaseDialogFragment(LayoutIds2.pairCarToEnablePlugAndChargeDialog) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PairCarBinding.bind(view).apply { setupViews() }
    }

    private fun PairCarBinding.setupViews() {
        // The HTML string can carry tagged links, and taps on them are routed by tag to
        // onLinkClick.
        message.setHtml(R.string.pairCarToEnablePlugAndChargeText)
        message.setOnLinkClickListener(::onLinkClick)
        buttons.positiveButton.text = getString(R.string.pairCarButtonLabel)
        buttons.positiveButton.setOnClickListener(::onPrimaryClick)
        buttons.negativeButton.setOnClickListener(::onNegativeClick)
        buttons.negativeButton.visibility = View.VISIBLE
    }

    private fun onLinkClick(tag: HtmlTextView.Tag) {
        // Only HOW_DOES_PLUG_AND_CHARGE_WORK is acted on; any other tag is ignored.
        when (tag) {
            HtmlTextView.Tag.HOW_DOES_PLUG_AND_CHARGE_WORK -> {
                // The description joins the explanation and the enable text with a blank line
                // between them.
                val model = ActiveSubscriptionDialogs.create(
                    titleText = getString(R.string.howDoesPlugAndChargeWorkTitle),
                    descriptionText = getString(R.string.howDoesPlugAndChargeWorkText) +
                            "\n\n" +
                            getString(R.string.enablePlugAndChargeText),
                    buttonText = getString(R.string.dialogButtonLabel)
                )
                navigateFromFragment(model)
            }
            else -> Unit
        }
    }

    /**
     * No dismiss is called before navigating, unlike in onNegativeClick.
     */
    private fun onPrimaryClick(view: View) {
        val model = ActiveSubscriptionDialogs.fromSource(CarOrigin.PLUG_AND_CHARGE.value)
        navigateFromFragment(model)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
    }
}
