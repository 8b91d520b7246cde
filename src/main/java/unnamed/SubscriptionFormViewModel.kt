/*
 * Presents an invoice address form held in a repository as per-field text flows and validity
 * flows, and writes edits back through suspend setters that forward to the repository. Every field
 * flow maps the one repository state stream. Validity flows are forced true while validationActive
 * is false, and they are then combined into allValidFlow. prefillFromSubscriber fetches the user
 * and subscriber and copies the subscriber's address into the repository through the same setters.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class SubscriptionFormViewModel(
    private val repository: SubscriptionFormRepository,
    private val countryNameResolver: CountryNameResolver2,
    private val validationActive: Flow<Boolean>,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val identityApi: IdentityApi
) : InvoiceAddressContract {

    /**
     * Read only when the repository state emits, so a change made through setTariffFlow reaches
     * stateValidFlow only at the next state emission.
     */
    private var tariffFlow: TariffFlow = TariffFlow.IdleFlow

    override val addressLine1Flow: Flow<String> = mapString { it.addressLine1 }
    override val addressLine2Flow: Flow<String> = mapString { it.addressLine2 }
    override val zipFlow: Flow<String> = mapString { it.zip }
    override val cityFlow: Flow<String> = mapString { it.city }
    override val countryNameFlow: Flow<String> = mapString { it.countryName }
    override val stateFlow: Flow<String> = mapString { it.state }

    override val addressLine1ValidFlow: Flow<Boolean> = valid { it.isAddressLine1Valid }
    override val zipValidFlow: Flow<Boolean> = valid { it.isZipValid }
    override val cityValidFlow: Flow<Boolean> = valid { it.isCityValid }
    override val stateValidFlow: Flow<Boolean> = valid { it.isStateValid }

    /**
     * Emits only after all four validity flows have emitted once; for example, true, true, false,
     * true gives false.
     */
    override val allValidFlow: Flow<Boolean> = combine(
        addressLine1ValidFlow, zipValidFlow, cityValidFlow, stateValidFlow
    ) { flags -> flags.all { it } }

    /**
     * A null property becomes an empty string, and repeats are dropped, so null followed by ""
     * emits "" only once.
     */
    private fun mapString(property: (SubscriptionFormState) -> String?): Flow<String> {
        val source = repository.state
        return object : Flow<String> {
            override suspend fun collect(collector: FlowCollector<String>) {
                source.collect { collector.emit(property(it).orEmpty()) }
            }
        }.distinctUntilChanged()
    }

    /**
     * Each state emission is checked by the condition, and the result is paired with the latest
     * validationActive value.
     */
    private fun valid(condition: (SubscriptionFormState) -> Boolean): Flow<Boolean> {
        val source = repository.state
        val mapped = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                source.collect { collector.emit(condition(it)) }
            }
        }
        // While validation is inactive every field counts as valid.
        return combine(validationActive, mapped) { active, valid -> !active || valid }
            .distinctUntilChanged()
    }

    private val SubscriptionFormState.address get() = invoiceAddress

    private val SubscriptionFormState.addressLine1: String?
        get() = address?.addressLine1

    private val SubscriptionFormState.isAddressLine1Valid: Boolean
        get() {
            return !address?.addressLine1.isNullOrEmpty()
        }

    private val SubscriptionFormState.addressLine2: String?
        get() = address?.addressLine2

    private val SubscriptionFormState.city: String?
        get() = address?.city

    private val SubscriptionFormState.isCityValid: Boolean
        get() {
            return !address?.city.isNullOrEmpty()
        }

    private val SubscriptionFormState.countryName: String?
        get() {
            val code = address?.countryCode
            // A null country code skips the resolver and yields null, which mapString turns into
            // "".
            return code?.let(countryNameResolver::resolve)
        }

    private val SubscriptionFormState.state: String?
        get() = address?.state

    // A state is only required for Spanish and Italian addresses in the idle tariff flow.
    private val SubscriptionFormState.isStateValid: Boolean
        get() {
            val code = address?.countryCode
            // For example, "ES" in IdleFlow with an empty state is invalid, while "FR", or "ES" in
            // any other tariff flow, is always valid.
            val needsState = (code == "ES" || code == "IT") &&
                tariffFlow == TariffFlow.IdleFlow
            if (!needsState) return true
            return !address?.state.isNullOrEmpty()
        }

    private val SubscriptionFormState.zip: String?
        get() = address?.zip

    private val SubscriptionFormState.isZipValid: Boolean
        get() {
            return !address?.zip.isNullOrEmpty()
        }

    override suspend fun prefillFromSubscriber() {
        // Both requests run one after another before either result is checked.
        val userResult = identityApi.getUser()
        val subscriberResult = chargeAndPayApi.getSubscriber()
        // A failed user request ends the prefill without writing any field.
        if (userResult !is ApiResult.Success) return
        val subscriber = subscriberResult as? ApiResult.Success<Subscriber>
        // The prefill also stops without writes if the subscriber request failed or the subscriber
        // has no address.
        val address = subscriber?.data?.address ?: return
        // Address lines are turned into empty strings because these setters take non-null values,
        // while zip and city pass null through; the state field is never set here.
        setAddressLine1(address.addressLine1.orEmpty())
        setAddressLine2(address.addressLine2.orEmpty())
        setZip(address.zip)
        setCity(address.city)
        setCountryCode(address.countryCode)
    }

    suspend fun setCountryCode(value: String?) = repository.setCountryCode(value)

    override suspend fun setAddressLine1(value: String) = repository.setAddressLine1(value)

    override suspend fun setAddressLine2(value: String) = repository.setAddressLine2(value)

    override suspend fun setCity(value: String?) = repository.setCity(value)

    override suspend fun setState(value: String) = repository.setState(value)

    override suspend fun setZip(value: String?) = repository.setZip(value)

    override suspend fun setTariffFlow(value: TariffFlow) {
        // Only the local field changes, and the repository is not written.
        tariffFlow = value
    }
}
