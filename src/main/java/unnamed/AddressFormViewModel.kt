/*
 * Exposes the delivery address held in the repository's form state as one string flow per field,
 * plus one Boolean validity flow per required field. The setters write edits back through the
 * repository, and the field flows then re-emit from the updated state. Each string flow emits an
 * empty string when the address or the field is null, and drops repeated values. A validity flow
 * is true whenever validation is inactive or no delivery address is required; otherwise its field
 * check decides. allValidFlow joins six of these checks into one form-level result.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class AddressFormViewModel(
    private val repository: ChargeAndPayRepository,
    private val countryNameResolver: CountryNameResolver2,
    private val validationActive: Flow<Boolean>
) : AddressFormContract {
    override val nameFlow: Flow<String> = mapToFlow { state -> state.address?.name }
    override val addressLine1Flow: Flow<String> = mapToFlow { state -> state.address?.addressLine1 }
    override val addressLine2Flow: Flow<String> = mapToFlow { state -> state.address?.addressLine2 }
    override val zipFlow: Flow<String> = mapToFlow { state -> state.address?.zip }
    override val cityFlow: Flow<String> = mapToFlow { state -> state.address?.city }
    /**
     * The country is shown by name, resolved from the stored code; with no address or no code, the
     * lambda yields null and the flow emits an empty string.
     */
    override val countryNameFlow: Flow<String> = mapToFlow { state ->
        state.address?.countryCode?.let { code ->
            countryNameResolver.resolve(code)
        }
    }
    override val stateFlow: Flow<String> = mapToFlow { state -> state.address?.state }

    /**
     * Null and empty count alike as missing. For example, a name of "" gives false, but only while
     * validation is active and a delivery address is required.
     */
    override val nameValidFlow: Flow<Boolean> = validityFlow { state -> !state.address?.name.isNullOrEmpty() }
    override val addressLine1ValidFlow: Flow<Boolean> = validityFlow { state -> !state.address?.addressLine1.isNullOrEmpty() }
    override val zipValidFlow: Flow<Boolean> = validityFlow { state -> !state.address?.zip.isNullOrEmpty() }
    override val cityValidFlow: Flow<Boolean> = validityFlow { state -> !state.address?.city.isNullOrEmpty() }
    override val countryValidFlow: Flow<Boolean> = validityFlow { state -> !state.address?.countryCode.isNullOrEmpty() }

    // A state is only required for addresses in Spain and Italy.
    override val stateValidFlow: Flow<Boolean> =
        validityFlow { state -> (state.address?.countryCode != "ES" && state.address?.countryCode != "IT") || !state.address?.state.isNullOrEmpty() }
    override val allValidFlow: Flow<Boolean> = listOf(
        nameValidFlow,
        addressLine1ValidFlow,
        zipValidFlow,
        cityValidFlow,
        countryValidFlow,
        stateValidFlow
    ).allValid()

    override suspend fun setName(text: String) {
        repository.setDeliveryName(text)
    }

    override suspend fun setAddressLine1(text: String) {
        repository.setDeliveryAddressLine1(text)
    }

    override suspend fun setAddressLine2(text: String) {
        repository.setDeliveryAddressLine2(text)
    }

    /**
     * A null code makes no repository call, so the stored country code is kept.
     */
    override suspend fun setCountry(countryCode: CountryCodeIsoTwo?) {
        if (countryCode != null) repository.setDeliveryCountryCode(countryCode.value)
    }

    override suspend fun setZip(text: String) {
        repository.setDeliveryZip(text)
    }

    override suspend fun setCity(text: String) {
        repository.setDeliveryCity(text)
    }

    override suspend fun setState(text: String) {
        repository.setDeliveryState(text)
    }

    /**
     * A cold flow: each collect starts its own collection of the repository state and maps every
     * emitted state through property.
     */
    private class MappedStringFlow(
        private val state: Flow<SubscriptionFormState>,
        private val property: (SubscriptionFormState) -> String?
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            state.collect(MappedFlowCollector(collector, property))
        }

        private class MappedFlowCollector(
            private val collector: FlowCollector<String>,
            private val property: (SubscriptionFormState) -> String?
        ) : FlowCollector<SubscriptionFormState> {
            override suspend fun emit(value: SubscriptionFormState) {
                // A null result is turned into "" so that collectors never see null.
                collector.emit(property(value) ?: "")
            }
        }
    }

    /**
     * distinctUntilChanged stops this field from re-emitting when some other part of the state
     * changes, such as the city while the name stays put.
     */
    private fun mapToFlow(property: (SubscriptionFormState) -> String?): Flow<String> = MappedStringFlow(
        state = repository.state,
        property = property
    ).distinctUntilChanged()

    private class ValidityFilterFlow(
        private val state: Flow<SubscriptionFormState>,
        private val condition: (SubscriptionFormState) -> Boolean
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            state.collect(ValidityFilterCollector(collector, condition))
        }

        private class ValidityFilterCollector(
            private val collector: FlowCollector<Boolean>,
            private val condition: (SubscriptionFormState) -> Boolean
        ) : FlowCollector<SubscriptionFormState> {
            override suspend fun emit(value: SubscriptionFormState) {
                // When no delivery address is required, the result is true whatever the condition;
                // when one is required, the condition alone decides.
                collector.emit(value.deliveryAddressRequired.not() || (value.deliveryAddressRequired && condition(value)))
            }
        }
    }

    // A field counts as valid as long as validation is not active.
    private fun validityFlow(condition: (SubscriptionFormState) -> Boolean): Flow<Boolean> = combine(
        *arrayOf(
            validationActive,
            ValidityFilterFlow(state = repository.state, condition = condition)
        )
    ) { (enabled, isValid) ->
        enabled.not() || (enabled && isValid)
    }.distinctUntilChanged()

    private val SubscriptionFormState.address get() = deliveryAddress

    private fun List<Flow<Boolean>>.allValid(): Flow<Boolean> = combine(*this.toTypedArray()) { values ->
        values.all { it }
    }
}
