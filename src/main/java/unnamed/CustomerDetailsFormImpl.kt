package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The customer data step of the subscription flow, built from the shared form parts. On creation
 * it hands [tariffFlow] to the parts and prefills the address and the personal details; [onConfirm]
 * turns on validation (so the fields show their errors) and emits on [createConfirmationFlow] only
 * when the invoice address, the personal details and (where an ordered card goes there) the
 * delivery address are all valid.
 */
internal class CustomerDetailsFormImpl(
    tariffFlow: TariffFlow,
    subscriptionFormContract: InvoiceAddressContract,
    addressFormContract: AddressFormContract,
    formValidatorContract: PersonalDetailsContract,
    rfidCardSelectionContract: RfidCardSelectionContract,
    countrySelectionContract: CountrySelectionDelegate,
    private val isInteractionInProgress: MutableStateFlow<Boolean>,
    private val repository: ChargeAndPayRepository
) : CustomerDetailsForm(
    invoiceAddressDelegate = subscriptionFormContract,
    deliveryAddressDelegate = addressFormContract,
    personalDetailsDelegate = formValidatorContract,
    rfidCardDelegate = rfidCardSelectionContract
) {
    private val confirmations = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override val createConfirmationFlow: Flow<Unit> = confirmations

    override val countryCodeFlow: Flow<CountryCodeIsoTwo> = countrySelectionContract.selection

    override val orderCardSelected: Flow<Boolean> = repository.state.map { it.orderAnRfidCard }

    override val sameAddressSelected: Flow<Boolean> = repository.state.map { it.invoiceAddressSameAsDeliveryAddress }

    init {
        viewModelScope.launch {
            setTariffFlow(tariffFlow)
            prefillFromSubscriber()
            loadUser()
        }
    }

    override fun onConfirm() {
        viewModelScope.launch {
            isInteractionInProgress.value = true
            // The delivery address counts only when an ordered card goes to another address
            // than the invoice address.
            val state = repository.state.first()
            val deliveryUsed = state.orderAnRfidCard && !state.invoiceAddressSameAsDeliveryAddress
            if (allValidFlow.first() && isFormValid.first() && (!deliveryUsed || deliveryAllValidFlow.first())) {
                confirmations.emit(Unit)
            }
        }
    }
}
