package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Every contract is implemented by delegating to its matching constructor argument, so a subclass
 * only supplies the two flows and onConfirm. The invoice and delivery addresses share their member
 * names, so only the invoice address is delegated; the delivery address is offered under the
 * delivery* names below.
 */
abstract class CustomerDetailsForm(
    private val invoiceAddressDelegate: InvoiceAddressContract,
    private val deliveryAddressDelegate: AddressFormContract,
    personalDetailsDelegate: PersonalDetailsContract,
    private val rfidCardDelegate: RfidCardSelectionContract
) :
    BaseViewModel(), InvoiceAddressContract by invoiceAddressDelegate,
    PersonalDetailsContract by personalDetailsDelegate,
    RfidCardSelectionContract by rfidCardDelegate {

    abstract val createConfirmationFlow: Flow<Unit>

    abstract val countryCodeFlow: Flow<CountryCodeIsoTwo>

    abstract fun onConfirm()

    /** Whether a new card is ordered with the subscription (the "order a card" choice). */
    abstract val orderCardSelected: Flow<Boolean>

    /** Whether the card is sent to the invoice address (the "same address" choice). */
    abstract val sameAddressSelected: Flow<Boolean>

    /** Notices of the card choice: none of the form parts gives one, so nothing is emitted. */
    val inlineNotificationFlow: Flow<CardInlineNotice> get() = emptyFlow()

    val deliveryFirstNameFlow: Flow<String> get() = deliveryAddressDelegate.nameFlow
    val deliveryLineOneFlow: Flow<String> get() = deliveryAddressDelegate.addressLine1Flow
    val deliveryLineTwoFlow: Flow<String> get() = deliveryAddressDelegate.addressLine2Flow
    val deliveryZipFlow: Flow<String> get() = deliveryAddressDelegate.zipFlow
    val deliveryCityFlow: Flow<String> get() = deliveryAddressDelegate.cityFlow
    val deliveryCountryFlow: Flow<String> get() = deliveryAddressDelegate.countryNameFlow
    val deliveryStateFlow: Flow<String> get() = deliveryAddressDelegate.stateFlow

    val deliveryNameValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.nameValidFlow
    val deliveryLineOneValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.addressLine1ValidFlow
    val deliveryZipValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.zipValidFlow
    val deliveryCityValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.cityValidFlow
    val deliveryCountryValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.countryValidFlow
    val deliveryStateValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.stateValidFlow

    /**
     * True when every field of the delivery address is valid.
     */
    val deliveryAllValidFlow: Flow<Boolean> get() = deliveryAddressDelegate.allValidFlow

    suspend fun onDeliveryNameChanged(text: String) = deliveryAddressDelegate.setName(text)

    suspend fun onDeliveryLineOneChanged(text: String) = deliveryAddressDelegate.setAddressLine1(text)

    suspend fun onDeliveryLineTwoChanged(text: String) = deliveryAddressDelegate.setAddressLine2(text)

    suspend fun onDeliveryZipChanged(text: String) = deliveryAddressDelegate.setZip(text)

    suspend fun onDeliveryCityChanged(text: String) = deliveryAddressDelegate.setCity(text)

    suspend fun onDeliveryStateChanged(text: String) = deliveryAddressDelegate.setState(text)

    /**
     * The country picked on the address form goes to the delivery address.
     */
    suspend fun onCountryChanged(countryCode: CountryCodeIsoTwo) = deliveryAddressDelegate.setCountry(countryCode)

    /**
     * Both the invoice address and the card part depend on the flow, so both are told.
     */
    override suspend fun setTariffFlow(value: TariffFlow) {
        invoiceAddressDelegate.setTariffFlow(value)
        rfidCardDelegate.setTariffFlow(value)
    }
}
