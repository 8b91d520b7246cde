/*
 * Shows a consent dialog that the user cannot cancel. Flows from the ScheduledTask view model
 * drive it: they dismiss it, load the WebView and report errors to the navigator. Ticking the
 * checkbox enables the accept button, which calls reset. The continue button calls initialize in
 * the view lifecycle scope and then the navigator's secondaryCallback. onResume calls release
 * every time the dialog resumes.
 */
package com.lansanor.charging.legal.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lansanor.charging.legal.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseDialogFragment
import unnamed.ClickCallbacks
import unnamed.LegalConsentBinding
import unnamed.ScheduledTask
import unnamed.collectFlow

internal class LegalConsentDialog : BaseDialogFragment(R.layout.legal_consent_dialog) {
    private val viewModel: ScheduledTask by viewModel()
    private val navigator: ClickCallbacks by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is the receiver here, so the extension functions bindViews and observeEvents
        // can reach its views directly.
        with(LegalConsentBinding.bind(view)) {
            bindViews()
            // With both of these set, neither an outside touch nor back press closes the dialog,
            // so it closes itself only through dismiss() when watchRefresh emits.
            requireDialog().setCanceledOnTouchOutside(false)
            isCancelable = false
            observeEvents(viewModel)
        }
    }

    private fun LegalConsentBinding.observeEvents(
        viewModel: ScheduledTask,
    ) {
        collectFlow(viewModel.watchRefresh()) { dismiss() }
        collectFlow(viewModel.watchErrors()) { navigator.primaryCallback() }
        // Each emitted string is loaded as a URL, replacing whatever page the WebView was showing.
        collectFlow(viewModel.watchMessages()) { url ->
            webView.loadUrl(url)
        }
    }

    private fun LegalConsentBinding.bindViews() {
        continueButton.setOnClickListener {
            // secondaryCallback runs only after initialize returns, and the coroutine is cancelled
            // once the dialog's view lifecycle ends.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.initialize(requireContext())
                navigator.secondaryCallback()
            }
        }
        acceptButton.setOnClickListener {
            // Accepting is only possible once the consent box is ticked.
            if (consentCheckBox.isChecked) {
                viewModel.reset()
            }
        }
        // The listener below only reacts to later changes, so the starting state is copied from
        // the checkbox here.
        acceptButton.isEnabled = consentCheckBox.isChecked
        // consent_text is formatted with link_text as its argument.
        consentCheckBox.text = getString(R.string.consent_text, getString(R.string.link_text))
        consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            acceptButton.isEnabled = isChecked
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.release()
    }
}
