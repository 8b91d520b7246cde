/*
 * Runs the payment step of a subscription flow: a list of saved payment options plus an action bar
 * for the selected card. The list is backed by a fragment-scoped PaymentMethodsViewModel, and an
 * activity-scoped TariffViewModel is shared with other fragments of the host activity. Adapter
 * callbacks and the action button send user intents to the payment view model, whose flows set the
 * list content, view visibility and navigation. onViewCreated builds the views and starts the
 * collectors, and onResume then resets the shared flags each time the step comes back into view.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_4_payment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.common.databinding.FragmentSubscriptionFlowStepFourBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CreditCardFormatter
import unnamed.FlowDirections
import unnamed.PaymentOptionValidator
import unnamed.PaymentOptionsAdapter
import unnamed.PaymentMethodsViewModel
import unnamed.R
import unnamed.TariffViewModel
import unnamed.collectFlow
import unnamed.bindVisibility
import unnamed.hideKeyboard
import unnamed.navigateFromFragment
import unnamed.viewBinding

class SubscriptionFlowStepFourFragment : Fragment(R.layout.fragment_subscription_flow_step_four) {

    private val binding: FragmentSubscriptionFlowStepFourBinding by viewBinding(FragmentSubscriptionFlowStepFourBinding::bind)

    private val paymentOptionsViewModel: PaymentMethodsViewModel by viewModel()
    /**
     * Activity scope means loading, submit and position state here is seen by other fragments of
     * the same activity.
     */
    private val tariffViewModel: TariffViewModel by activityViewModel()

    private val paymentOptionValidator: PaymentOptionValidator by inject()
    private val creditCardFormatter: CreditCardFormatter by inject()

    /**
     * Lazy, so it is built on first use in setUpViews; adding a card syncs the invoice address
     * first, and the resulting event drives navigation below.
     */
    private val paymentOptionsAdapter: PaymentOptionsAdapter by lazy {
        PaymentOptionsAdapter(
            onAddClicked = { paymentOptionsViewModel.syncInvoiceAddress() },
            onDeleteClicked = { paymentOptionsViewModel.deletePaymentOption(it) },
            onSetAsDefaultClicked = { paymentOptionsViewModel.setDefaultPaymentOption(it) },
            creditCardFormatter = creditCardFormatter,
            paymentOptionValidator = paymentOptionValidator,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews(binding)
        observePaymentOptions(paymentOptionsViewModel)
        observeTariffs(tariffViewModel)
    }

    override fun onResume() {
        super.onResume()
        paymentOptionsViewModel.submitPaymentMethod()
        tariffViewModel.setLoading(true)
        tariffViewModel.setSubmitEnabled(true)
        requireView().hideKeyboard()
    }

    private fun observePaymentOptions(viewModel: PaymentMethodsViewModel) {
        collectFlow(viewModel.invoiceAddressEvents) { address -> navigateFromFragment(FlowDirections.toAddPaymentMethod(address)) }

        collectFlow(viewModel.cardState) { binding.actions.title.setText(it?.resolve(requireContext())) }

        bindVisibility(viewModel.hasSelectedCard, binding.actions.root)

        bindVisibility(viewModel.cardMissingState, binding.recyclerView)

        collectFlow(viewModel.paymentOptions, paymentOptionsAdapter::submitList)

        // Loading hides the list and action bar; when it ends, this collector restores neither,
        // leaving that to the bindVisibility bindings.
        collectFlow(viewModel.isLoading) { isLoading ->
            binding.loading.isVisible = isLoading
            if (isLoading) {
                binding.actions.root.isVisible = false
                binding.recyclerView.isVisible = false
            }
        }

        // A submit request from the payment model makes the shared tariff model select position 4.
        collectFlow(viewModel.submitRequests) { tariffViewModel.selectPosition(4) }
    }

    private fun observeTariffs(viewModel: TariffViewModel) {
        collectFlow(viewModel.backClicks) {
            // backClicks comes from the shared model, so this check limits the reaction to when
            // this step is resumed.
            if (isResumed) {
                requireView().hideKeyboard()
                paymentOptionsViewModel.onSubmitClicked()
            }
        }
    }

    private fun setUpViews(binding: FragmentSubscriptionFlowStepFourBinding) {
        binding.recyclerView.adapter = paymentOptionsAdapter
        binding.actions.label.setText(R.string.common_items_selected)
        binding.actions.button.setOnClickListener { paymentOptionsViewModel.submitPaymentMethod() }
    }

}
