/*
 * Shows the review step of a subscription flow and turns the user's choices there into view model
 * calls and navigation. The activity-scoped TariffViewModel supplies the current tariffFlow, which
 * decides how the payment row, the continue button and the fragment-scoped ListingViewModel
 * behave. onViewCreated wires the listeners first and then starts collecting the
 * ListingViewModel's flows, which fill two lists, text and visibility, and open result dialogs.
 * Those dialogs report back through the "positive_click_event" and "negative_click_event" fragment
 * results, and the handlers for those results choose the next destination.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_5_review

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import unnamed.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentSubscriptionFlowStepFiveBinding
import com.lansanor.android.emsp.subscriptions.subscribe.step_1_details.SubscribeDetailsStep
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.view_legacy.HtmlTextView.Tag
import com.lansanor.charging.legal.ui.LegalDocumentType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ChargingConditions
import unnamed.FlowDirections
import unnamed.ListingViewModel
import unnamed.Logger
import unnamed.PageType
import unnamed.TariffViewModel
import unnamed.bindText
import unnamed.bindVisibility
import unnamed.hideKeyboard
import unnamed.navigateFromFragment
import unnamed.collectFlow
import unnamed.resolveThemeAttribute
import unnamed.runWithStoragePermission
import unnamed.setBackgroundOrNull
import unnamed.setPrimaryTextColor
import unnamed.setSecondaryTextColor
import unnamed.setStartDrawable
import unnamed.showError
import unnamed.viewBinding

class SubscriptionFlowStepFiveFragment : Fragment(R.layout.fragment_subscription_flow_step_five) {

    private val binding by viewBinding(FragmentSubscriptionFlowStepFiveBinding::bind)

    private val tariffViewModel: TariffViewModel by activityViewModel()
    /**
     * The current tariffFlow is read and passed as a parameter only when this view model is first
     * created. Later accesses return the same instance.
     */
    private val subscriptionViewModel: ListingViewModel by viewModel {
        parametersOf(tariffViewModel.tariffFlow)
    }

    /**
     * Both adapters are lazy, so each is created on its first access in bindViews. The same
     * instances then receive submitList calls from observeViewModel.
     */
    private val pricingAdapter by lazy { ChargingConditions() }
    private val summaryAdapter by lazy { ChargingConditions() }

    private fun bindViews(binding: FragmentSubscriptionFlowStepFiveBinding) {
        binding.pricingList.adapter = pricingAdapter
        binding.summaryList.adapter = summaryAdapter

        binding.continueButton.setOnClickListener { onContinueClicked() }

        // Both the normal text colour and the link colour come from the theme's linkTextColor
        // attribute, so the whole agreement text uses one colour until isTermsAccepted or
        // onTermsCheckboxClicked changes it.
        binding.termsTextView.apply {
            setHtml(R.string.MOB_html_finish_submit_legal_agreement)
            setOnLinkClickListener(::handleLegalLink)

            setTextColor(requireContext().resolveThemeAttribute(R.attr.linkTextColor))
            setLinkTextColor(requireContext().resolveThemeAttribute(R.attr.linkTextColor))
        }

        // In CancelledFlow the payment row loses its background and cannot be clicked. In every
        // other flow it keeps its background and stays clickable.
        val isCancelledFlow = tariffViewModel.tariffFlow == TariffFlow.CancelledFlow
        if (isCancelledFlow) {
            binding.paymentMethodContainer.setBackgroundOrNull(null)
        }

        binding.paymentMethodContainer.setOnClickListener(::onPaymentMethodClicked)
        binding.editPaymentButton.setOnClickListener(::onEditPaymentClicked)
        // This line has to come after setOnClickListener, because setting a click listener makes a
        // View clickable again. If the order were swapped, CancelledFlow would leave the row
        // clickable.
        binding.paymentMethodContainer.isClickable = !isCancelledFlow

        binding.descriptionTextView.setOnLinkClickListener { handleDetailsLink(binding, it) }
        binding.labelTextView.setOnLinkClickListener { handleTariffLink(binding, it) }

        // These keys must match the results sent by the dialogs that observeViewModel opens
        // through FlowDirections.createResultDialog.
        setFragmentResultListener("positive_click_event", ::onPositiveResult)
        setFragmentResultListener("negative_click_event", ::onNegativeResult)
    }

    private fun onEditPaymentClicked(view: View) {
        tariffViewModel.onNextClicked()
    }

    private fun onPaymentMethodClicked(view: View) {
        tariffViewModel.onBackPressed()
    }

    /**
     * Only the subscription terms link and the privacy link are mapped to a legal document. Any
     * other tag, including null, makes error() throw an IllegalStateException instead of
     * navigating.
     */
    private fun handleLegalLink(tag: Tag?) {
        val legalType = when (tag) {
            Tag.TERMS_SUBSCRIPTION -> LegalDocumentType.TermsSubscription
            Tag.PRIVACY -> LegalDocumentType.Privacy
            else -> error("Unexpected link clicked")
        }

        navigateFromFragment(FlowDirections.toLegal(legalType))
    }

    /**
     * Unlike handleLegalLink, an unknown tag here is only logged, together with a new Throwable so
     * the log holds a stack trace. The app does not crash.
     */
    private fun handleTariffLink(binding: FragmentSubscriptionFlowStepFiveBinding, tag: Tag?) {
        when (tag) {
            Tag.TARIFF_PRICING -> runWithStoragePermission(::openTariffPricing)
            else -> Logger.error(binding, "Unknown link detected: $tag", Throwable())
        }
    }

    private fun handleDetailsLink(binding: FragmentSubscriptionFlowStepFiveBinding, tag: Tag?) {
        when (tag) {
            Tag.SELECTED_PARTNERS -> findNavController().navigate(SubscribeDetailsStep.create())
            else -> Logger.error(binding, "Unknown link detected: $tag", Throwable())
        }
    }

    private fun openTariffPricing() {
        subscriptionViewModel.refresh()
    }

    /**
     * Nothing happens until the terms checkbox is checked. After that the flow type picks exactly
     * one call. FollowupFlow is checked with "is", so any of its instances match, while
     * CancelledFlow is compared by equality.
     */
    private fun onContinueClicked() {
        if (isTermsAccepted()) {
            when {
                tariffViewModel.tariffFlow is TariffFlow.FollowupFlow -> subscriptionViewModel.hideDialog()
                tariffViewModel.tariffFlow == TariffFlow.CancelledFlow -> subscriptionViewModel.clearSelection()
                else -> subscriptionViewModel.showDialog()
            }
        }
    }

    /**
     * When state2 is null this does nothing. Otherwise a PairNewCard page goes to the new-card
     * screen and every other page type goes to the active subscription.
     */
    private fun onPositiveResult(requestKey: String, bundle: Bundle) {
        subscriptionViewModel.state2?.let {
            findNavController().navigate(
                when (it.pageType) {
                    PageType.PairNewCard -> FlowDirections.toNewCard(true)
                    else -> FlowDirections.toActiveSubscription()
                }
            )
        }
    }

    private fun onNegativeResult(requestKey: String, bundle: Bundle) {
        findNavController().navigate(FlowDirections.toActiveSubscription())
    }

    /**
     * On failure this marks the checkbox and the agreement text as in error. It then installs a
     * click listener, so the error styling only starts to update live after the first rejected tap
     * on continue.
     */
    private fun isTermsAccepted(): Boolean = when (binding.acceptTermsCheckbox.isChecked) {
        true -> true
        else -> {
            binding.acceptTermsCheckbox.showError(requireContext())
            binding.termsTextView.setSecondaryTextColor()

            // clear the error styling once the checkbox gets checked
            binding.acceptTermsCheckbox.setOnClickListener { onTermsCheckboxClicked(it) }

            false
        }
    }

    /**
     * Checking the box brings back the checked drawable and the primary text colour. Unchecking it
     * shows the error again, so the styling follows each toggle.
     */
    private fun onTermsCheckboxClicked(view: View) {
        if (binding.acceptTermsCheckbox.isChecked) {
            binding.acceptTermsCheckbox.buttonDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.checkbox_checked_drawable
            )
            binding.termsTextView.setPrimaryTextColor()
        } else {
            binding.acceptTermsCheckbox.showError(requireContext())
            binding.termsTextView.setSecondaryTextColor()
        }
    }

    /**
     * This runs on every resume, including a return from the legal pages or from a dialog. Each
     * time it calls onClose, switches loading on and disables submit on the shared
     * TariffViewModel, and hides the keyboard.
     */
    override fun onResume() {
        super.onResume()
        subscriptionViewModel.onClose()
        tariffViewModel.setLoading(true)
        tariffViewModel.setSubmitEnabled(false)
        hideKeyboard(requireView())
    }

    /**
     * bindViews runs before observeViewModel, so the adapters are attached and the link listeners
     * are set before any collected value reaches the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(binding)
        observeViewModel(subscriptionViewModel)
    }

    private fun observeViewModel(viewModel: ListingViewModel) {
        collectFlow(viewModel.isVisible) { isVisible ->
            binding.loading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        collectFlow(viewModel.selections, pricingAdapter::submitList)
        collectFlow(viewModel.options, summaryAdapter::submitList)
        bindText(viewModel.title, binding.cancellationNoticeDisclaimerTextView)

        // A null label or description becomes an empty string before HTML parsing, which gives an
        // empty text view rather than a failure.
        collectFlow(viewModel.label) { labelText ->
            binding.labelTextView.setHtml(HtmlCompat.fromHtml(labelText.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        collectFlow(viewModel.description) { descriptionText ->
            binding.descriptionTextView.setHtml(HtmlCompat.fromHtml(descriptionText.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        bindVisibility(viewModel.isSelected, binding.descriptionTextView)
        // labelTextView and extraTextView both follow isLoading, so they are always shown or
        // hidden together.
        bindVisibility(viewModel.isLoading, binding.labelTextView)
        bindVisibility(viewModel.isLoading, binding.extraTextView)

        collectFlow(viewModel.icon) { drawable ->
            binding.cardTextView.setStartDrawable(drawable)
        }
        collectFlow(viewModel.subtitle) { subtitle ->
            binding.cardTextView.text = subtitle
        }
        collectFlow(viewModel.isEnabled) { isEnabled ->
            binding.continueButton.isEnabled = isEnabled
        }
        // This dialog has a negative button only and cannot be cancelled. A null item resolves to
        // an empty message.
        collectFlow(viewModel.selectedItem) { item ->
            val title = getString(R.string.MOB_Dialog_LoadingPairing_Title)
            val message = item?.resolve(requireContext()).orEmpty()
            val negative = getString(R.string.MOB_Common_NotNow)
            val action = FlowDirections.createResultDialog(
                title = title,
                message = message,
                negative = negative,
                cancelable = false,
            )

            navigateFromFragment(action)
        }
        // The footer text labels the negative button and the optional extra message labels the
        // positive button, so a null extraMessage gives no positive label. showHint decides
        // whether dismissing the dialog finishes.
        collectFlow(viewModel.items) { result ->
            val resolvedTitle = result.headerModel.resolve(requireContext())
            val resolvedSubtitle = result.resultMessage.resolve(requireContext())
            val resolvedDetail = result.extraMessage?.resolve(requireContext())
            val resolvedFooter = result.actionModel.resolve(requireContext())
            val action = FlowDirections.createResultDialog(
                title = resolvedTitle,
                message = resolvedSubtitle,
                negative = resolvedFooter,
                positive = resolvedDetail,
                finishOnDismiss = result.showHint,
                cancelable = false,
            )

            navigateFromFragment(action)
        }
    }
}
