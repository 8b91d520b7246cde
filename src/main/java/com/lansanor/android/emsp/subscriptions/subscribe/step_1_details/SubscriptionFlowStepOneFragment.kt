/*
 * Shows the first step of a subscription flow: a list of tariff entries, toolbar and submit texts,
 * and several disclaimer texts, all driven by flows from a form view model. The tariff view model
 * lives in the hosting activity's store, and its selected tariff id is passed in when the form
 * view model is created, so a tariff must already be selected when that lazy is first read. On
 * view creation the views are set up, form state is collected and back clicks are observed. Each
 * resume resets loading and submit state and clears the form.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_1_details

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentSubscriptionFlowStepOneBinding
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.CheckoutSummary
import unnamed.FlowDirections
import unnamed.FormViewModel
import unnamed.KeyboardHelper
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.TariffViewModel
import unnamed.ViewBindingDelegates
import unnamed.bindText
import unnamed.collectFlow
import org.koin.android.ext.android.getKoinScope
import unnamed.navigateFromFragment
import unnamed.openFile
import org.koin.core.parameter.parametersOf
import unnamed.runWithStoragePermission
import unnamed.setStartDrawableRes

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class SubscriptionFlowStepOneFragment :
    Fragment(LayoutIds2.fragment_subscription_flow_step_one) {

    private val binding by ViewBindingDelegates.viewBinding(
        this, FragmentSubscriptionFlowStepOneBinding::bind
    )

    // Shared with the hosting activity
    private val stepOneViewModel: TariffViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            TariffViewModel::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Resolved against this fragment's own store, so it lives only as long as the fragment. Its
     * creation parameter reads the tariff view model's selected tariff, which forces that lazy
     * first.
     */
    private val flowViewModel: FormViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            FormViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { createTariffState() }
        )
    }

    private val adapter: CheckoutSummary by lazy { CheckoutSummary() }

    /**
     * Wraps the selected tariff id as the only parameter of the form view model. It is evaluated
     * only when that view model is first created in this fragment's store.
     */
    private fun createTariffState() = parametersOf(stepOneViewModel.selectedTariff.id)

    /**
     * Runs on every resume, including a return from another destination, so the shared loading and
     * submit state are reset before the form is cleared.
     */
    override fun onResume() {
        super.onResume()
        KeyboardHelper.hideKeyboard(requireView())
        stepOneViewModel.setLoading(false)
        stepOneViewModel.setSubmitEnabled(true)

        flowViewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setupViews()
        flowViewModel.bindFlowState()
        stepOneViewModel.observeCompletion()
    }

    private fun FragmentSubscriptionFlowStepOneBinding.setupViews() {
        rvTariffs.adapter = adapter
        // Only the selected-partners tag navigates. Any other link tag in this text does nothing.
        binding.selectedPartnersDisclaimerTextView.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.SELECTED_PARTNERS) {
                findNavController().navigate(SubscribeDetailsStep.create())
            }
        }
        binding.vatDisclaimerTextView.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.TARIFF_PRICING) {
                // The tariff pricing link runs the form refresh through runWithStoragePermission.
                // Any other tag does nothing.
                runWithStoragePermission { flowViewModel.refresh() }
            }
        }
    }

    private fun FormViewModel.bindFlowState() {
        collectFlow(observeLabel()) { label ->
            binding.textToolbarTitle.text = label
        }
        collectFlow(observeMessage()) { message ->
            binding.textSubmitLabel.text = message
        }
        collectFlow(observeEntries()) { tariffs ->
            adapter.submitList(tariffs)
        }
        // The enabled flow drives the loading indicator: true shows it and false removes it from
        // layout with GONE.
        collectFlow(observeEnabled()) { enabled ->
            binding.loading.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        bindText(observeTitle(), binding.cancellationNoticeDisclaimerTextView)
        collectFlow(observeHint()) { hint ->
            binding.vatDisclaimerTextView.setHtml(HtmlCompat.fromHtml(hint, 0))
        }
        collectFlow(observeSubtitle()) { subtitle ->
            binding.selectedPartnersDisclaimerTextView.setHtml(HtmlCompat.fromHtml(subtitle, 0))
        }
        collectFlow(observeLoading()) { loading ->
            binding.selectedPartnersDisclaimerTextView.visibility = if (loading) View.VISIBLE else View.GONE
        }
        collectFlow(observeVisible()) { visible ->
            binding.vatDisclaimerTextView.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // The emitted count is passed straight to setStartDrawableRes, so it is used as a drawable
        // resource id.
        collectFlow(observeCount()) { count ->
            binding.paymentMethodsDisclaimerTextView.setStartDrawableRes(count)
        }
        // Each charge emission hides the general tariff info group and opens an alert dialog. The
        // dialog has fixed title and button strings and a message resolved against the current
        // context.
        collectFlow(observeCharge()) { change ->
            binding.generalTariffInfoGroup.visibility = View.GONE
            val title = getString(ResourceIds.dialogTitle)
            val message = change.resolve(requireContext())
            val button = getString(ResourceIds.dialogButtonLabel)
            navigateFromFragment(FlowDirections.toAlertCustomDialog(title, message, button))
        }
        // Each status emission opens the given file by its uri and mime type.
        collectFlow(observeStatus()) { file ->
            openFile(file.uri, file.mimeType)
        }
    }

    private fun TariffViewModel.observeCompletion() {
        collectFlow(backClicks) {
            // Back clicks come from the activity-scoped view model and can arrive while another
            // screen is in front. The isResumed check keeps them from selecting position 1 unless
            // this fragment is resumed.
            if (isResumed) {
                selectPosition(1)
            }
        }
    }
}
