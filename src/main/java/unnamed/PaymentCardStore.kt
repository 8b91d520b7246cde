package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem

/**
 * Card changes report success as a Boolean. Cards, savability and card status are observed as
 * streams.
 */
interface PaymentCardStore {
    suspend fun reload(): Unit
    fun observeSavable(): pp3<Boolean>
    fun observeCardStatus(): pp3<UiText?>
    suspend fun saveBillingAddress(billingAddress: ChargeAndPayAddress): Boolean
    suspend fun selectCard(card: PaymentOptionsItem): Boolean
    suspend fun deleteCard(card: PaymentOptionsItem): Boolean
    fun observeCards(): pp3<List<PaymentOptionsItem>>
}
