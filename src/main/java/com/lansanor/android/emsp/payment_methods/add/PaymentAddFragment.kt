/*
 * Runs the screen for adding a payment method: a list of options and a PaymentForm that
 * PaymentViewModel configures. Tapping an option goes to selectOption. The CardFormConfig values
 * the view model then emits are used to set up and render the form. The submit button starts the
 * form, and its success callbacks pass the option code and auth token back through submitPayment.
 * View model flows drive loading, error, visibility, banners and closing the screen.
 */
package com.lansanor.android.emsp.payment_methods.add

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brinovia.kontocloud.uicomponents.widget.PaymentForm
import com.lansanor.android.emsp.common.databinding.FragmentPaymentAddBinding
import com.lansanor.android.emsp.network.api.payment.models.PaymentOption
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AppConfig
import unnamed.CardFormConfig
import unnamed.EmspLogger
import unnamed.AddressArgs
import unnamed.OptionsAdapter
import unnamed.PaymentViewModel
import unnamed.UiText
import unnamed.bindText
import unnamed.bindVisibility
import unnamed.navigateFromFragment
import unnamed.onCollectLifecycle
import unnamed.setupMenu
import unnamed.viewBinding

internal class PaymentAddFragment : Fragment(R.layout.fragment_payment_add) {

    private val binding by viewBinding(FragmentPaymentAddBinding::bind)
    /**
     * Navigation arguments whose address becomes the view model's constructor parameter, so the
     * screen must be opened with these arguments before paymentViewModel is first used.
     */
    private val formViewModel by navArgs<AddressArgs>()

    /**
     * Created once on first use, so the adapter attached to the container is the same one that
     * later receives submitList updates.
     */
    private val factory by lazy {
        createOptionsAdapter()
    }
    /**
     * Koin builds the view model on first access, which happens in onViewCreated through
     * observeState.
     */
    private val paymentViewModel by viewModel<PaymentViewModel> {
        parametersOf(formViewModel.address)
    }
    private val preferences by inject<AppConfig>()

    override fun onResume() {
        super.onResume()
        // Clears any error state each time the screen comes back to the foreground, the same call
        // the retry button makes.
        paymentViewModel.clearError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are wired first, so that flows collected afterwards always find
        // the toolbar, container and adapter set up.
        setupViews(binding)
        observeState(paymentViewModel)
    }

    private fun setupViews(binding: FragmentPaymentAddBinding) {
        binding.toolbar.also {
            it.setNavigationOnClickListener { navigateBack() }
            it.setupMenu()
        }
        binding.container.setAdapter(factory)
        binding.emptyState.retry.setOnClickListener {
            paymentViewModel.clearError()
        }
    }

    private fun observeState(viewModel: PaymentViewModel) {
        viewModel.observeLoading().onCollectLifecycle { processing ->
            binding.loading.isVisible = processing
        }
        // Each emitted list replaces the adapter's content.
        viewModel.observeOptionList().onCollectLifecycle(factory::submitList)
        viewModel.observeErrorMessage().bindText(binding.emptyState.errorDetailsTextView)
        viewModel.observeRetryable().bindVisibility(binding.errorView)
        viewModel.observeEnabled().bindVisibility(binding.container)
        viewModel.observeVisible().bindVisibility(binding.paymentForm)
        viewModel.observeProcessing().bindVisibility(binding.submitButton)
        // Each emission runs renderConfig again, which replaces the click listener, options and
        // submit callback, so only the latest configuration is active.
        viewModel.observePaymentOptions().onCollectLifecycle(::renderConfig)
        // A finished payment closes this screen.
        viewModel.observeDone().onCollectLifecycle {
            navigateBack()
        }
        // True shows the success banner and false the failure banner.
        viewModel.observeSuccess().onCollectLifecycle { done ->
            if (done) {
                showInfoBanner()
            } else {
                showErrorBanner()
            }
        }
    }

    private fun renderConfig(option: CardFormConfig) {
        with(binding){
            submitButton.setOnClickListener {
                paymentForm.submit()
            }
            // PayPal forms are laid out without side padding
            val paddingSpacing = if (option.name().contains("PayPal", ignoreCase = false)) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.quarter_spacing)
            }
            paymentForm.setPadding(paddingSpacing, 0, paddingSpacing, 0)
            paymentForm.options.apply{
                this.apiUrl = getString(R.string.konto_cloud_pk)
                this.mode = 0
                this.paymentProvider = option.name()
                // The provider mode follows the current session's isTesting flag: 1 when it is
                // true, 0 otherwise.
                this.paymentProviderMode = if (preferences.currentSession.isTesting){
                    1
                } else {
                    0
                }
            }
            paymentForm.setOnSubmitCallback(object : PaymentForm.OnSubmitCallback{
                override fun onCancel() {

                }

                // Logs the option code and only the keys of the submitted data, never its values.
                override fun onBeforeSubmit(submitArgs: PaymentForm.OnSubmitCallback.OnBeforeSubmitArgs) {
                    EmspLogger.debug(this, submitArgs.paymentOptionCode)
                    submitArgs.data.forEach{
                        EmspLogger.debug(this, "Arg: ${it.key}")
                    }
                }

                override fun onError(error: String) {
                    // A new Throwable is attached so the log entry carries a stack trace, and the
                    // user then sees an error dialog instead of this screen closing.
                    EmspLogger.error(
                        this,
                        "Credit card can't be added: $error",
                        Throwable()
                    )
                    navigateFromFragment(
                        ErrorDialogs.create(
                            getString(R.string.error),
                            getString(R.string.error_credit_card),
                            "",
                            "",
                            getString(R.string.ok),
                            false
                        )
                    )
                }

                // Both success overloads send the same two values, and the additionalInfo of the
                // second is dropped.
                override fun onSuccess(paymentOption: String, paymentAuthToken: String) {
                    sendPayment(paymentOption = paymentOption, paymentAuthToken = paymentAuthToken)
                }

                override fun onSuccess(paymentOption: String, paymentAuthToken: String, additionalInfo: String) {
                    sendPayment(paymentOption = paymentOption, paymentAuthToken = paymentAuthToken)
                }

            })
            // Rendering comes last, after options, padding and callback are set, so the form is
            // drawn with this configuration.
            paymentForm.render(option.data(), option.methods())
        }
    }

    private fun sendPayment(paymentOption: String, paymentAuthToken: String) {
        paymentViewModel.submitPayment(paymentOption, paymentAuthToken)
    }

    private fun showInfoBanner() {
        showBanner(
            ElliBannerView.Content.info(R.string.payment_success)
        )
    }

    private fun showErrorBanner() {
        showBanner(
            ElliBannerView.Content(
                severity = ElliBannerView.Severity.Error,
                message = UiText.Resource(R.string.payment_failed),
                duration = BannerDuration.MediumDuration,
                icon = R.drawable.ic_error,
            )
        )
    }

    /**
     * Passed to the adapter as its click handler; the view model's reaction to the selection
     * reaches the form through observePaymentOptions.
     */
    private fun onOptionSelected(option: PaymentOption) {
        paymentViewModel.selectOption(option)
    }

    /**
     * Shared by the toolbar's navigation button and the done flow, both of which leave the screen
     * by popping the back stack.
     */
    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun createOptionsAdapter() = OptionsAdapter(this::onOptionSelected)
}
