/*
 * Shows the details of one subscription and lets the user act on it. The view model is built from
 * the navigation arguments. Every resume, retry tap or "cancel_result" fragment result calls
 * loadSubscriptionDetails, and its observable properties then drive the visibility, enabled state,
 * text and list contents of the views. User taps either go back into the view model (invoice
 * fetch, cancelCancellation) or leave through navigation. The observers touch the binding, so they
 * are registered in onViewCreated, once the view exists.
 */
package com.lansanor.android.emsp.subscriptions.details

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.FragmentSubscriptionDetailsBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.SubscriptionDetailsArgs
import unnamed.ChargingConditionsListAdapter
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.Logger
import unnamed.ResourceIds
import unnamed.SubscriptionDetailsViewModel
import unnamed.buildDeepLink
import unnamed.formatHtmlInLinkTextView
import unnamed.hideSoftKeyboard
import unnamed.navigateSafely
import unnamed.observe
import unnamed.observeRaw
import unnamed.observeText
import unnamed.observeVisibility
import unnamed.openFile
import unnamed.runWithStoragePermission
import unnamed.setText
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showMessage
import unnamed.viewBinding

class SubscriptionDetailsFragment : BaseChargerFragment(LayoutIds2.fragment_subscription_details) {

    private val binding by viewBinding(FragmentSubscriptionDetailsBinding::bind)
    private val cancelViewModel: SubscriptionDetailsArgs by navArgs()
    /**
     * Koin builds the view model lazily, reading the navigation args on first access in
     * onViewCreated. A fragment-scoped instance that already exists is reused, so the parameters
     * only matter on first creation.
     */
    private val viewModel: SubscriptionDetailsViewModel by viewModel {
        parametersOf(cancelViewModel.navigationArgs())
    }
    /**
     * One adapter per fragment object, created on first access in setupViews; if the view is
     * recreated, the same adapter is attached to the new RecyclerView.
     */
    private val adapter: ChargingConditionsListAdapter by lazy { createAdapter() }

    /**
     * Runs on every return to this screen, for example back from the partners list or the cancel
     * flow, so the details are reloaded each time and a keyboard left open elsewhere is hidden.
     */
    override fun onResume() {
        super.onResume()
        requireView().hideSoftKeyboard()
        viewModel.loadSubscriptionDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        observeViewModel(viewModel)
    }

    private fun setupViews(binding: FragmentSubscriptionDetailsBinding) {
        binding.recyclerView.adapter = adapter
        binding.toolbar.apply {
            // setupWithNavController installs its own up icon, so the custom icon must be set
            // afterwards or it would be replaced.
            setupWithNavController(findNavController())
            setNavigationIcon(DrawableResources.ic_arrow_back_accent)
            setupToolbarMenu()
        }
        binding.errorState.retryButton.setOnClickListener { onRetryClicked() }
        binding.cancelSubscriptionButton.setOnClickListener { onCancelSubscriptionClicked() }
        // Each link listener acts only on its own tag; any other tag is logged as a warning with a
        // Throwable for the stack trace, and nothing else happens.
        binding.selectedPartnersTextView.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.SELECTED_PARTNERS) {
                findNavController().navigate(SubscriptionDetailsFragmentDirections.openSelectedPartnersList())
            } else {
                Logger.w(binding, "Unknown link detected: $tag", Throwable())
            }
        }
        binding.supportTextView.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.SUPPORT) {
                findNavController().navigate(requireContext().buildDeepLink(ResourceIds.support_url))
            } else {
                Logger.w(binding, "Unknown link detected: $tag", Throwable())
            }
        }
        binding.tariffPricingTextView.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.TARIFF_PRICING) {
                // The tariff pricing link calls onCancelConfirmed, and so cancelCancellation,
                // wrapped in runWithStoragePermission.
                runWithStoragePermission { onCancelConfirmed() }
            } else {
                Logger.w(binding, "Unknown link detected: $tag", Throwable())
            }
        }
        binding.showDetailsButton.setOnClickListener {
            onShowDetailsClicked()
        }
    }

    private fun observeViewModel(viewModel: SubscriptionDetailsViewModel) {
        observeVisibility(viewModel.isLoading, binding.loadingIndicator)
        // The cancel button and its description are shown or hidden together.
        observe(viewModel.displayDetails) { hasData ->
            binding.cancelSubscriptionButton.isVisible = hasData
            binding.cancelSubscriptionDescriptionTextView.isVisible = hasData
        }
        observe(viewModel.isCancelEnabled) { enabled ->
            binding.cancelSubscriptionButton.isEnabled = enabled
            // A disabled cancel button is also dimmed to half opacity.
            binding.cancelSubscriptionButton.alpha = if (enabled) 1.0f else 0.5f
        }
        // A null status text leaves the previous description in place instead of clearing it.
        observe(viewModel.cancelStatusText) { text ->
            text?.let {
                binding.cancelSubscriptionDescriptionTextView.setText(text)
            }
        }
        observeVisibility(viewModel.isFacility, binding.supportTextView)
        observeVisibility(viewModel.costLabel, binding.priceTextView)
        observeVisibility(viewModel.hasActiveDisconnects, binding.showDetailsButton)
        observeVisibility(viewModel.hasActiveDisconnects, binding.detailsHeaderTextView)
        observeVisibility(viewModel.hasActiveDisconnects, binding.detailsFooterTextView)
        observeVisibility(viewModel.selectedPartners, binding.selectedPartnersTextView)
        observeVisibility(viewModel.tariffPrices, binding.tariffPricingTextView)
        observeText(viewModel.cancellationDescription, binding.cancellationNoticeDisclaimerTextView)
        // Legacy mode separates block-level HTML elements with blank lines before the result goes
        // to the link-aware text view.
        observe(viewModel.cleanTariffPricing) { pricingHtml ->
            binding.tariffPricingTextView.setHtml(
                HtmlCompat.fromHtml(pricingHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
        }
        observe(viewModel.cleanPartners) { partnersHtml ->
            binding.selectedPartnersTextView.setHtml(
                HtmlCompat.fromHtml(partnersHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
        }
        observe(viewModel.cost) { cost ->
            binding.priceTextView.text = getString(ResourceIds.cost_details, cost)
        }
        observe(viewModel.paymentMethodsDisclaimer) { paymentMethodsDisclaimer ->
            binding.paymentMethodsDisclaimerTextView.formatHtmlInLinkTextView(paymentMethodsDisclaimer)
        }
        observeVisibility(viewModel.hasPlugChoiceFacility, binding.paymentTermsTextView)
        // The payment terms view gets its visibility from hasPlugChoiceFacility and its content
        // from plugChoiceTermsLabel.
        observeRaw(viewModel.plugChoiceTermsLabel, binding.paymentTermsTextView)
        observeVisibility(viewModel.plugChoiceWarningLabel, binding.warningTextView)
        observe(viewModel.charging) { adapter.submitList(it) }
        // Each emitted invoice file is opened by its uri and mime type.
        observe(viewModel.openInvoice) { file ->
            openFile(file.uri, file.mimeType)
        }
    }

    private fun onRetryClicked() {
        viewModel.loadSubscriptionDetails()
    }

    private fun onCancelSubscriptionClicked() {
        // The listener is registered just before navigating, so a result from the cancel flow
        // triggers a reload; registering again under the same key replaces the earlier listener.
        setFragmentResultListener("cancel_result") { _, _ ->
            onCancelResultReceived()
        }
        navigateSafely(SubscriptionDetailsFragmentDirections.openCancelSubscriptionFlow(cancelViewModel.navigationArgs()))
    }

    private fun onCancelResultReceived() {
        viewModel.loadSubscriptionDetails()
    }

    private fun onShowDetailsClicked() {
        // The coroutine belongs to the fragment's lifecycle, so it is cancelled, and no message
        // shows, if the fetch outlasts the fragment.
        lifecycleScope.launch {
            // The label is read before the suspending fetch and prefixed to its result
            val label = resources.getString(ResourceIds.invoice_pdf_name)
            showMessage(label + viewModel.fetchSubscriptionInvoice())
        }
    }

    private fun onCancelConfirmed() {
        viewModel.cancelCancellation()
    }

    private fun createAdapter(): ChargingConditionsListAdapter {
        return ChargingConditionsListAdapter()
    }
}
