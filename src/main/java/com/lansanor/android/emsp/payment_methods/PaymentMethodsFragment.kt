/*
 * Shows the user's payment options in a list and sends each user action to
 * PaymentMethodsViewModel. onViewCreated wires binding.h to the nav controller, attaches the
 * adapter and sets up the add button, then observeViewModel turns the view model's flows into
 * navigation, visibility changes and list updates. Taps inside list rows reach the view model
 * through function references handed to the adapter.
 */
package com.lansanor.android.emsp.payment_methods

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentPaymentMethodsBinding
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AddressArgs
import unnamed.CreditCardFormatter
import unnamed.BaseChargerFragment
import unnamed.PaymentOptionsAdapter
import unnamed.PaymentOptionValidator
import unnamed.PaymentMethodsViewModel
import unnamed.collectFlow
import unnamed.navigateTo
import unnamed.setupToolbarMenu
import unnamed.viewBinding

class PaymentMethodsFragment : BaseChargerFragment(R.layout.fragment_payment_methods) {

    private val binding by viewBinding(FragmentPaymentMethodsBinding::bind)
    private val viewModel: PaymentMethodsViewModel by viewModel()
    private val addressViewModel: CreditCardFormatter by inject()
    private val optionsViewModel: PaymentOptionValidator by inject()
    /**
     * Created lazily on first use in onViewCreated. Because it is a fragment property, the same
     * adapter instance is reused if the view is recreated.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Runs on every resume, not only the first, so coming back from another screen repeats the
     * same submitPaymentMethod call that the add button makes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.submitPaymentMethod()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.h.apply {
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.back_arrow_white)
            setupToolbarMenu()
        }

        binding.g.adapter = adapter
        binding.e.b.setText(R.string.add_payment_method)
        // The View argument is ignored; a tap only triggers submitPaymentMethod.
        binding.e.d.setOnClickListener(::onAddClicked)

        viewModel.observeViewModel()
    }

    private fun onAddClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.submitPaymentMethod()
    }

    private fun createAdapter(): PaymentOptionsAdapter {
        // The second and third callbacks have the same type, so swapping them would still compile.
        // Their order decides which row action deletes an option and which one makes it the
        // default.
        return PaymentOptionsAdapter(::onAddPaymentMethod, ::onOptionSelected, ::onOptionEdit, addressViewModel, optionsViewModel)
    }

    private fun onAddPaymentMethod() {
        viewModel.syncInvoiceAddress()
    }

    private fun onOptionSelected(option: PaymentOptionsItem) {
        viewModel.deletePaymentOption(option)
    }

    private fun onOptionEdit(option: PaymentOptionsItem) {
        viewModel.setDefaultPaymentOption(option)
    }

    private fun PaymentMethodsViewModel.observeViewModel() {
        // Each invoiceAddressEvents emission navigates once, passing the emitted value as AddressArgs in the bundle.
        collectFlow(invoiceAddressEvents) { navigateTo(R.id.action_payment_methods_to_address, AddressArgs(it).toBundle()) }
        // binding.f is visible only while isLoading is true.
        collectFlow(isLoading) { binding.f.isVisible = it }
        // Each list that paymentOptions emits replaces the adapter's contents.
        collectFlow(paymentOptions, adapter::submitList)
        // The two views toggle in opposite directions. True shows binding.e.root and hides
        // binding.g, and false does the reverse.
        collectFlow(hasSelectedCard) {
            binding.e.root.isVisible = it
            binding.g.isVisible = !it
        }
    }
}
