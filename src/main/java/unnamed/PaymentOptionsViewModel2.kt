/*
 * A view model that exposes payment option state as flows and runs each user action as a coroutine
 * launched in viewModelScope. Cards from the store pass through PaymentOptionsFlow, which wraps
 * PayPal entries directly and gives the others a loaded icon and an expired flag, while
 * NullCheckFlow turns the card status into a Boolean. Address lookups, card selection and delete
 * requests report their outcome through the two shared event flows. Warning state comes from the
 * toggle use case's two flags, and banner changes go through the banner updater.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.isPayPal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PaymentOptionsViewModel2(
    private val resources: Resources,
    private val drawableProvider: DrawableProvider2,
    private val paymentMethodRepository: PaymentCardStore,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val paymentOptionValidator: PaymentOptionValidator,
    private val getPaymentValidityWarningsUseCase: ToggleState,
    private val updatePaymentWarningBannerStatusUseCase: PaymentWarningBannerUpdater,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : PaymentOptionsViewModelBase(), CoroutineLauncher2 {
    override val addressEvents = createSharedFlow<ChargeAndPayAddress>()
    /**
     * Fires for a missing address, a failed subscriber call, and a false result from selectCard in
     * both selection and deletion, so a collector cannot tell these cases apart.
     */
    val noAddressEvents = createSharedFlow<Unit>()

    override val cardsAvailable = paymentMethodRepository.observeSavable()
    /**
     * Emits true whenever the store's card status is a non-null UiText and false when it is null.
     */
    override val cardsPresent = NullCheckFlow(
        paymentMethodRepository.observeCardStatus()
    )
    override val paymentOptions = PaymentOptionsFlow(
        flow = paymentMethodRepository.observeCards(),
        viewModel = this
    )
    override val hasWarnings = getPaymentValidityWarningsUseCase.flagTwo
    override val showBanner = getPaymentValidityWarningsUseCase.flagOne

    override fun fetchBillingAddress() {
        launchInScope(viewModelScope) {
            when (val result = chargeAndPayApi.getSubscriber()) {
                is ApiResult.Success -> {
                    // A successful call with a null address is handled like a failure: it is
                    // logged with a fresh Throwable for a stack trace, then noAddressEvents fires.
                    result.value.address?.let { address ->
                        addressEvents.emit(address)
                    } ?: run {
                        Logger.log(this, "Error trying to add a payment to a user who has no billing address", Throwable())
                        noAddressEvents.emit(Unit)
                    }
                }
                is ApiResult.Failure -> {
                    Logger.log(this, "Error trying to add a payment to a user who has no billing details ready", result.error)
                    noAddressEvents.emit(Unit)
                }
            }
        }
    }

    override fun onCardSelected(card: PaymentOptionsItem) {
        launchInScope(viewModelScope) {
            if (!paymentMethodRepository.selectCard(card)) {
                noAddressEvents.emit(Unit)
            }
        }
    }

    override fun refreshWarnings() {
        launchInScope(viewModelScope) {
            getPaymentValidityWarningsUseCase.reset()
        }
    }

    override fun dismissWarningBanner() {
        launchInScope(viewModelScope) {
            updatePaymentWarningBannerStatusUseCase.dismiss()
        }
    }

    override fun onCardDeleteRequested(card: PaymentOptionsItem) {
        launchInScope(viewModelScope) {
            // The request goes through selectCard; only when it returns true is the warning banner
            // status updated, and on false noAddressEvents fires and the banner is left alone.
            if (!paymentMethodRepository.selectCard(card)) {
                noAddressEvents.emit(Unit)
            } else {
                updatePaymentWarningBannerStatusUseCase.update()
            }
        }
    }

    override fun loadPaymentMethods() {
        launchInScope(viewModelScope) {
            paymentMethodRepository.reload()
        }
    }

    /**
     * The icon is loaded at the payment_option_icon_size dimension with no height cap, and the
     * item is disabled only when the validator reports Expired, so any other expiry status stays
     * enabled.
     */
    private suspend fun createOptionItem(paymentOptionItem: PaymentOptionsItem): PaymentCardWrapper {
        return PaymentCardWrapper(
            item = paymentOptionItem,
            icon = drawableProvider.load(
                url = paymentOptionItem.iconUrl,
                size = resources.getDimensionPixelSize(DimenRes.payment_option_icon_size),
                maxHeight = Int.MAX_VALUE
            ),
            isDisabled = paymentOptionValidator.expiryStatus(paymentOptionItem) == ExpiryStatus.Expired
        )
    }

    /**
     * Emits exactly one Boolean per upstream value, true for non-null and false for null, and
     * starts a new upstream collection on every collect.
     */
    class NullCheckFlow(
        private val flow: Flow<UiText?>
    ) : Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            flow.collect(NullCheckCollector(collector))
        }

        private class NullCheckCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<UiText?> {
            override suspend fun emit(value: UiText?) {
                collector.emit(value != null)
            }
        }
    }

    /**
     * Each collect starts a new collection of the store's cards and maps every emitted list to
     * display items.
     */
    class PaymentOptionsFlow(
        private val flow: Flow<List<PaymentOptionsItem>>,
        private val viewModel: PaymentOptionsViewModel2
    ) : Flow<List<ComparableItem>> {
        override suspend fun collect(
            collector: FlowCollector<List<ComparableItem>>
        ) {
            flow.collect(PaymentOptionsCollector(collector, viewModel))
        }

        private class PaymentOptionsCollector(
            private val collector: FlowCollector<List<ComparableItem>>,
            private val viewModel: PaymentOptionsViewModel2
        ) : FlowCollector<List<PaymentOptionsItem>> {
            override suspend fun emit(value: List<PaymentOptionsItem>) {
                // Builds a new list in input order; PayPal entries are wrapped without an icon
                // load, while the others suspend in createOptionItem, so one slow icon holds back
                // the whole list. An empty input emits an empty list.
                val newOptions = mutableListOf<ComparableItem>().apply {
                    value.forEach { option ->
                        add(
                            if (option.isPayPal()) {
                                PayPalItemWrapper(option)
                            } else {
                                viewModel.createOptionItem(option)
                            }
                        )
                    }
                }
                // toList hands the collector a separate read-only copy rather than the mutable
                // builder.
                collector.emit(newOptions.toList())
            }
        }
    }
}
