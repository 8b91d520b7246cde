package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Contract of the payment options screen: the saved cards, the validity warnings and banner, and
 * the billing address.
 */
abstract class PaymentOptionsViewModelBase : BaseViewModel() {
    /** Emits the subscriber's billing address after [fetchBillingAddress]. */
    abstract val addressEvents: MutableSharedFlow<ChargeAndPayAddress>
    abstract val cardsAvailable: Flow<Boolean>
    abstract val cardsPresent: Flow<Boolean>
    abstract val paymentOptions: Flow<List<ComparableItem>>
    abstract val hasWarnings: Flow<Boolean>
    abstract val showBanner: Flow<Boolean>

    abstract fun fetchBillingAddress()
    abstract fun onCardSelected(card: PaymentOptionsItem)
    abstract fun refreshWarnings()
    abstract fun dismissWarningBanner()
    abstract fun onCardDeleteRequested(card: PaymentOptionsItem)
    abstract fun loadPaymentMethods()
}
