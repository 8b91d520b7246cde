package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Contract of the subscription flow's payment method step: the subscriber's stored payment
 * options, the chosen one, and the invoice address handed to the add-payment screen.
 */
abstract class PaymentMethodsViewModelContract : BaseViewModel() {
    abstract val isLoading: Flow<Boolean>
    abstract val cardState: Flow<UiText?>
    abstract val paymentOptions: Flow<List<ComparableItem>>
    abstract val hasSelectedCard: Flow<Boolean>
    abstract val cardMissingState: Flow<Boolean>

    /** Emits when the step may be left with the chosen payment option. */
    abstract val submitRequests: MutableSharedFlow<Unit>

    /** Emits the invoice address after [syncInvoiceAddress]. */
    abstract val invoiceAddressEvents: MutableSharedFlow<ChargeAndPayAddress>

    abstract fun syncInvoiceAddress()
    abstract fun onSubmitClicked()
    abstract fun deletePaymentOption(card: PaymentOptionsItem)
    abstract fun setDefaultPaymentOption(card: PaymentOptionsItem)
    abstract fun submitPaymentMethod()
}
