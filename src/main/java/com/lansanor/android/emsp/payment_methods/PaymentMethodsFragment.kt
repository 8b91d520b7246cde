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
import unnamed.AddressViewModel
import unnamed.BaseChargerFragment
import unnamed.PaymentOptionsAdapter
import unnamed.PaymentOptionsViewModel
import unnamed.PaymentMethodsViewModel
import unnamed.collectFlow
import unnamed.navigateTo
import unnamed.setupToolbarMenu
import unnamed.viewBinding

class PaymentMethodsFragment : BaseChargerFragment(R.layout.fragment_payment_methods) {

    private val binding by viewBinding(FragmentPaymentMethodsBinding::bind)
    private val viewModel: PaymentMethodsViewModel by viewModel()
    private val addressViewModel: AddressViewModel by inject()
    private val optionsViewModel: PaymentOptionsViewModel by inject()
    private val adapter by lazy { createAdapter() }

    /**
     * Runs on every resume, not only the first, so coming back from another screen repeats the
     * same u0 call that the add button makes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.u0()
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
        // The View argument is ignored; a tap only triggers u0.
        binding.e.d.setOnClickListener(::onAddClicked)

        // Collection starts only once the binding exists, because every collector writes to views.
        viewModel.observeViewModel()
    }

    private fun onAddClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.u0()
    }

    private fun createAdapter(): PaymentOptionsAdapter {
        return PaymentOptionsAdapter(::onAddPaymentMethod, ::onOptionSelected, ::onOptionEdit, addressViewModel, optionsViewModel)
    }

    private fun onAddPaymentMethod() {
        viewModel.V0()
    }

    private fun onOptionSelected(option: PaymentOptionsItem) {
        viewModel.W0(option)
    }

    private fun onOptionEdit(option: PaymentOptionsItem) {
        viewModel.f1(option)
    }

    private fun PaymentMethodsViewModel.observeViewModel() {
        // Each X0 emission navigates once, passing the emitted value as AddressArgs in the bundle.
        collectFlow(X0()) { navigateTo(R.id.action_payment_methods_to_address, AddressArgs(it).toBundle()) }
        collectFlow(d1()) { binding.f.isVisible = it }
        collectFlow(Y0(), adapter::submitList)
        // binding.e.root and binding.g are never visible together: true shows e and hides the
        // list.
        collectFlow(c1()) {
            binding.e.root.isVisible = it
            binding.g.isVisible = !it
        }
    }
}
