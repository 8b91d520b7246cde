package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow

/**
 * The subscription form being filled in across the steps of the subscription flow: [state] emits
 * the whole form after every change, and each setter changes one field of it. The invoice
 * address setters have the plain names; the delivery address ones start with "setDelivery".
 */
interface ChargeAndPayRepository {
    val state: Flow<SubscriptionFormState>

    suspend fun setTariffId(tariffId: String)

    suspend fun setVin(vin: String)

    suspend fun setSelectedCardNumber(cardNumber: String?)

    suspend fun setFiscalCode(text: String)

    suspend fun setFirstName(text: String)

    suspend fun setLastName(text: String)

    suspend fun setEmail(text: String)

    suspend fun setAddressLine1(text: String)

    suspend fun setCountryCode(text: String?)

    suspend fun setCity(text: String?)

    suspend fun setZip(text: String?)

    suspend fun setAddressLine2(text: String)

    suspend fun setState(text: String)

    suspend fun setDeliveryAddressLine1(text: String)

    suspend fun setDeliveryCountryCode(text: String)

    suspend fun setDeliveryCity(text: String)

    suspend fun setDeliveryZip(text: String)

    suspend fun setDeliveryAddressLine2(text: String)

    suspend fun setDeliveryState(text: String)

    suspend fun setDeliveryName(text: String)

    suspend fun setOrderAnRfidCard(value: Boolean)

    suspend fun setInvoiceAddressSameAsDeliveryAddress(value: Boolean)

    suspend fun setEnablePlugAndCharge(enable: Boolean)
}

/**
 * The subscription form repository under the name some view models take it by.
 */
typealias SubscriptionFormRepository = ChargeAndPayRepository
