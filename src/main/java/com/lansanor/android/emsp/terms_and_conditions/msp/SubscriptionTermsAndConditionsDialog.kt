/*
 * Shows a legal-consent dialog that loads terms into a web view and lets the user accept them once
 * a checkbox is ticked, or log out. On view creation it wires the views, then subscribes to the
 * view model's flows, and only then calls load. The view model drives everything after that:
 * cancelability, the terms URL, progress visibility, dismissal and navigation onward.
 */
package com.lansanor.android.emsp.terms_and_conditions.msp

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.lansanor.android.emsp.common.databinding.DialogLegalConsentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseDialogFragment
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.TermsAndConditionsViewModel
import unnamed.bindText
import unnamed.collectFlow
import unnamed.navigateFromFragment
import unnamed.viewBinding

class SubscriptionTermsAndConditionsDialog : BaseDialogFragment(LayoutIds.dialogLegalConsent) {

    private val termsViewModel by viewModel<TermsAndConditionsViewModel>()
    private val binding by viewBinding(DialogLegalConsentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setUpViews()

        observe(termsViewModel)

        termsViewModel.load()
    }

    private fun DialogLegalConsentBinding.setUpViews() {
        // With a WebViewClient set, links tapped in the terms page load inside this web view
        // instead of handing off to another app.
        webView.webViewClient = WebViewClient()

        titleTextView.text = getString(StringIds.legalConsentTitle)

        // Accepting is only possible once the consent checkbox is ticked
        acceptButton.isEnabled = consentCheckBox.isChecked
        acceptButton.setOnClickListener {
            // Repeats the checkbox rule, so a click never accepts terms while the box is unticked.
            if (consentCheckBox.isChecked) {
                termsViewModel.acceptTerms()
            }
        }

        consentCheckBox.text = getString(StringIds.legalConsentCheckbox, getString(StringIds.legalConsentCheckboxArgument))
        consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            acceptButton.isEnabled = isChecked
        }

        logoutTextView.setOnClickListener {
            termsViewModel.onLogoutClicked(requireContext())
        }
    }

    private fun observe(vm: TermsAndConditionsViewModel) {
        bindText(vm.termsText, binding.logoutTextView)

        // When false, back presses and outside taps no longer dismiss the dialog.
        collectFlow(vm.cancelableFlow) { isCancelable ->
            setCancelable(isCancelable)
        }

        collectFlow(vm.termsUrl) { url ->
            binding.webView.loadUrl(url)
        }

        // Both the dismiss and close events end in the same dismissal.
        collectFlow(vm.dismissEvent) {
            dismiss()
        }

        collectFlow(vm.closeEvent) {
            dismiss()
        }

        collectFlow(vm.loadingFlow) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }

        collectFlow(vm.navigationEvent) {
            navigateFromFragment(SubscriptionTermsAndConditionsDialogDirections.nextAction())
        }
    }

}
