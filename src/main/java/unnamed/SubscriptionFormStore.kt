/*
 * Keeps a subscription form's state in a FormStateStorage and exposes it as a flow, with each
 * setter changing one field. Every change goes through editState, which takes the current value
 * from state.first(), applies a copy-based transform and saves the result while holding a Mutex.
 * Address setters go through helpers that first create an empty address when none is stored yet.
 * Any login state change replaces the whole form with a fresh default state.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SubscriptionFormStore(
    private val storage: FormStateStorage,
) : ChargeAndPayRepository,
    LoginStateHandler {

    /**
     * The storage's flow is exposed unchanged, and editState reads its first emission, so a saved
     * state must appear there for the next edit to build on it.
     */
    override val state: Flow<SubscriptionFormState> = storage.state

    /**
     * Held across both the read and the save, so two concurrent setters run one after the other
     * rather than both starting from the same snapshot and losing one edit.
     */
    private val lock = Mutex()

    // Read-modify-write of the stored form state, serialized by the lock.
    private suspend fun editState(block: SubscriptionFormState.() -> SubscriptionFormState) {
        lock.withLock {
            val createdState = block(state.first())
            storage.saveState(createdState)
        }
    }

    private suspend fun editDeliveryAddress(block: ChargeAndPayAddress.() -> ChargeAndPayAddress) {
        // A missing delivery address is first built from three empty strings plus the
        // constructor's defaults, so the first delivery setter call yields an address with only
        // that field filled.
        editState { copy(deliveryAddress = (deliveryAddress ?: ChargeAndPayAddress("", "", "")).block()) }
    }

    private suspend fun editInvoiceAddress(block: ChargeAndPayAddress.() -> ChargeAndPayAddress) {
        // Same fallback as for the delivery address, applied to the invoice address.
        editState { copy(invoiceAddress = (invoiceAddress ?: ChargeAndPayAddress("", "", "")).block()) }
    }

    private suspend fun resetState() {
        editState { SubscriptionFormState() }
    }

    /**
     * The isLoggedIn value is not read, so logging in and logging out both clear the form.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        resetState()
    }

    override suspend fun setTariffId(tariffId: String) {
        editState { copy(tariffId = tariffId) }
    }

    override suspend fun setVin(vin: String) {
        editState { copy(vin = vin) }
    }

    /**
     * Passing null clears the card selection.
     */
    override suspend fun setSelectedCardNumber(cardNumber: String?) {
        editState { copy(cardToPair = cardNumber) }
    }

    override suspend fun setAddressLine1(text: String) {
        editInvoiceAddress { copy(addressLine1 = text) }
    }

    /**
     * A null country code is stored as an empty string via orEmpty, and setCity and setZip do the
     * same.
     */
    override suspend fun setCountryCode(text: String?) {
        editInvoiceAddress { copy(countryCode = text.orEmpty()) }
    }

    override suspend fun setCity(text: String?) {
        editInvoiceAddress { copy(city = text.orEmpty()) }
    }

    override suspend fun setZip(text: String?) {
        editInvoiceAddress { copy(zip = text.orEmpty()) }
    }

    override suspend fun setAddressLine2(text: String) {
        editInvoiceAddress { copy(addressLine2 = text) }
    }

    override suspend fun setState(text: String) {
        editInvoiceAddress { copy(state = text) }
    }

    override suspend fun setDeliveryAddressLine1(text: String) {
        editDeliveryAddress { copy(addressLine1 = text) }
    }

    override suspend fun setDeliveryCountryCode(text: String) {
        editDeliveryAddress { copy(countryCode = text) }
    }

    override suspend fun setDeliveryCity(text: String) {
        editDeliveryAddress { copy(city = text) }
    }

    override suspend fun setDeliveryZip(text: String) {
        editDeliveryAddress { copy(zip = text) }
    }

    override suspend fun setDeliveryAddressLine2(text: String) {
        editDeliveryAddress { copy(addressLine2 = text) }
    }

    override suspend fun setDeliveryState(text: String) {
        editDeliveryAddress { copy(state = text) }
    }

    override suspend fun setDeliveryName(text: String) {
        editDeliveryAddress { copy(name = text) }
    }

    override suspend fun setFiscalCode(text: String) {
        editState { copy(fiscalCode = text) }
    }

    override suspend fun setFirstName(text: String) {
        editState { copy(firstName = text) }
    }

    override suspend fun setLastName(text: String) {
        editState { copy(lastName = text) }
    }

    override suspend fun setEmail(text: String) {
        editState { copy(email = text) }
    }

    override suspend fun setOrderAnRfidCard(value: Boolean) {
        editState { copy(orderAnRfidCard = value) }
    }

    /**
     * Only the flag is stored; no address fields are copied here.
     */
    override suspend fun setInvoiceAddressSameAsDeliveryAddress(value: Boolean) {
        editState { copy(invoiceAddressSameAsDeliveryAddress = value) }
    }

    override suspend fun setEnablePlugAndCharge(enable: Boolean) {
        editState { copy(enablePlugAndCharge = enable) }
    }
}
