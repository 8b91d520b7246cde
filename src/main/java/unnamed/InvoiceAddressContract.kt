package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow

/**
 * The invoice address part of the subscription form: each field as a flow of its text and of its
 * validity, a setter per field, and the prefill from the subscriber's stored address.
 */
interface InvoiceAddressContract {
    val addressLine1Flow: Flow<String>
    val addressLine2Flow: Flow<String>
    val zipFlow: Flow<String>
    val cityFlow: Flow<String>
    val countryNameFlow: Flow<String>
    val stateFlow: Flow<String>

    val addressLine1ValidFlow: Flow<Boolean>
    val zipValidFlow: Flow<Boolean>
    val cityValidFlow: Flow<Boolean>
    val stateValidFlow: Flow<Boolean>

    /**
     * True when every field of the address is valid.
     */
    val allValidFlow: Flow<Boolean>

    /**
     * Fills the address from the subscriber's account, when the backend has one.
     */
    suspend fun prefillFromSubscriber()

    suspend fun setAddressLine1(value: String)

    suspend fun setAddressLine2(value: String)

    suspend fun setCity(value: String?)

    suspend fun setState(value: String)

    suspend fun setZip(value: String?)

    /**
     * The flow the form belongs to; it decides whether a state is required.
     */
    suspend fun setTariffFlow(value: TariffFlow)
}
