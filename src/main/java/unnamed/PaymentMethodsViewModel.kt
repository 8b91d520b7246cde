/*
 * Connects the payment-method screen to PaymentCardStore: its card and card-status flows become UI
 * state, and user actions become coroutines in viewModelScope that call back into it. Cards are
 * mapped to display items, with an add entry at the end. A separately held submit gate lets clicks
 * through only when a usable default card exists. Invoice addresses and submit requests leave
 * through shared flows that the screen collects.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.isPayPal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentMethodsViewModel(
    private val resources: Resources,
    private val drawableProvider: DrawableProvider2,
    private val subscriptionFormRepository: ChargeAndPayRepository,
    private val paymentOptionValidator: PaymentOptionValidator,
    private val paymentMethodRepository: PaymentCardStore,
    private val account: LoginStateListener
) : PaymentMethodsViewModelContract() {

    override val isLoading: Flow<Boolean> = paymentMethodRepository.observeSavable()

    override val cardState: Flow<UiText?> =
        paymentMethodRepository.observeCardStatus().distinctUntilChanged()

    override val paymentOptions: Flow<List<ComparableItem>> =
        paymentMethodRepository.observeCards().mapToPaymentOptionItems()

    /**
     * hasSelectedCard and cardMissingState always hold opposite values, since both are derived
     * from whether the same card status is null.
     */
    override val hasSelectedCard: Flow<Boolean> =
        paymentMethodRepository.observeCardStatus().map { it != null }

    override val cardMissingState: Flow<Boolean> =
        paymentMethodRepository.observeCardStatus().map { it == null }

    override val submitRequests = createSharedFlow<Unit>()

    /**
     * Started eagerly so onSubmitClicked can read value synchronously. It stays false until the
     * store's first card list arrives.
     */
    private val canSubmit = paymentMethodRepository.observeCards()
        .mapDefaultIsValid()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val invoiceAddressEvents = createSharedFlow<ChargeAndPayAddress>()

    override fun syncInvoiceAddress() {
        viewModelScope.launch {
            // Only the current form snapshot is read. If it has no invoice address, the account
            // address is tried next. If that is also null, the account is refreshed, and its
            // address is read again only when refresh() returns true. If every source gives null,
            // nothing is emitted.
            val state = subscriptionFormRepository.state.first()

            // Outside the wizard (the profile's billing) the account's address is the invoice address.
            (state.invoiceAddress ?: account.address.first() ?: account.takeIf { it.refresh() }?.address?.first())
                ?.let { invoiceAddressEvents.emit(it) }
        }
    }

    override fun onSubmitClicked() {
        // While canSubmit is false the click is dropped, not queued.
        if (canSubmit.value) {
            submitRequests.tryEmit(Unit)
        }
    }

    override fun deletePaymentOption(card: PaymentOptionsItem) {
        viewModelScope.launch { paymentMethodRepository.deleteCard(card) }
    }

    override fun setDefaultPaymentOption(card: PaymentOptionsItem) {
        viewModelScope.launch { paymentMethodRepository.selectCard(card) }
    }

    override fun submitPaymentMethod() {
        viewModelScope.launch {
            val state = subscriptionFormRepository.state.first()

            // Outside the wizard (the profile's billing) there is no invoice address to save: the
            // cards are only reloaded.
            val isAddressSaved = state.invoiceAddress?.let { paymentMethodRepository.saveBillingAddress(it) } ?: true

            // With no invoice address, isAddressSaved defaults to true and the store reloads
            // directly. If a save returns false, the store does not reload.
            if (isAddressSaved) {
                paymentMethodRepository.reload()
            }
        }
    }

    /**
     * An expired card is still listed, but it is marked disabled rather than removed.
     */
    private suspend fun createOptionItem(paymentOptionItem: PaymentOptionsItem) = PaymentCardWrapper(
        paymentOptionItem,
        icon = drawableProvider.load(
            paymentOptionItem.iconUrl,
            resources.getDimensionPixelSize(R.dimen.payment_option_icon_size),
            Int.MAX_VALUE
        ),
        isDisabled = paymentOptionValidator.validate(paymentOptionItem) == ExpiryStatus.Expired
    )

    private fun Flow<List<PaymentOptionsItem>>.mapToPaymentOptionItems() =
        map {
            // PayPal entries skip the icon load and the expiry check. AddPaymentItem is appended
            // after the loop, so an empty list still yields that single entry.
            it.map { paymentOption ->
                if (paymentOption.isPayPal()) {
                    PayPalItemWrapper(paymentOption)
                } else {
                    createOptionItem(paymentOption)
                }
            } + AddPaymentItem
        }

    // Submitting needs a default payment option that has not expired
    private fun Flow<List<PaymentOptionsItem>>.mapDefaultIsValid() =
        map { paymentOptionItems ->
            val defaultCard = paymentOptionItems.find { it.isDefault }

            // For example, two cards whose default has expired gives false. An empty list also
            // gives false.
            paymentOptionItems.any() &&
                    defaultCard != null &&
                    paymentOptionValidator.validate(defaultCard) != ExpiryStatus.Expired
        }

}
