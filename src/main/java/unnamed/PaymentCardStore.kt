/*
 * Contract for a payment card store. It exposes the card list, savability and card status as
 * flows, and offers suspend calls to reload, select or delete a card and to save a billing
 * address.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow

interface PaymentCardStore {
    suspend fun reload(): Unit
    fun observeSavable(): Flow<Boolean>
    fun observeCardStatus(): Flow<UiText?>
    suspend fun saveBillingAddress(billingAddress: ChargeAndPayAddress): Boolean
    suspend fun selectCard(card: PaymentOptionsItem): Boolean
    suspend fun deleteCard(card: PaymentOptionsItem): Boolean
    fun observeCards(): Flow<List<PaymentOptionsItem>>
}
