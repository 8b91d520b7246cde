package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * [PaymentDetailsUseCase] on the shared [PaymentCardStore]: the current option is the default
 * card; while there is none, nothing is emitted.
 */
class PaymentCardDetailsUseCase(private val paymentCardStore: PaymentCardStore) : PaymentDetailsUseCase {
    override fun getPaymentDetails(): Flow<PaymentOptionsItem> =
        paymentCardStore.observeCards().mapNotNull { cards -> cards.firstOrNull { it.isDefault } }

    override suspend fun load() = paymentCardStore.reload()
}
