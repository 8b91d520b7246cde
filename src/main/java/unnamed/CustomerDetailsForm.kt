package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import kotlinx.coroutines.flow.Flow

/**
 * Every contract is implemented by delegating to its matching constructor argument, so a subclass
 * only supplies the two flows and onConfirm.
 */
abstract class CustomerDetailsForm(
    invoiceAddressDelegate: InvoiceAddressContract,
    deliveryAddressDelegate: AddressFormContract,
    personalDetailsDelegate: FormState,
    rfidCardDelegate: RfidCardContract
) :
    BaseViewModel(), InvoiceAddressContract by invoiceAddressDelegate,
    AddressFormContract by deliveryAddressDelegate,
    FormState by personalDetailsDelegate,
    RfidCardContract by rfidCardDelegate {

    abstract val createConfirmationFlow: Flow<Unit>

    abstract val countryCodeFlow: Flow<CountryCodeIsoTwo>

    abstract fun onConfirm()
}
