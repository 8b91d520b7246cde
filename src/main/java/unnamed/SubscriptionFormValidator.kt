/*
 * Produces a Boolean form validity by combining an on/off switch, an outside activity flow and the
 * VIN check of each repository state. The result counts as valid unless both switches are true and
 * the VIN fails the format check. Consecutive duplicates are dropped, and combine emits only after
 * all three flows have emitted once.
 */
package unnamed

import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class SubscriptionFormValidator(
    private val repository: SubscriptionFormRepository,
    validationActive: Flow<Boolean>,
    private val vinFormatValidator: VinFormatValidator
) : FormValidator {

    /**
     * Starts as false, so validationResult stays true whatever the VIN until this is set to true.
     */
    val validationState = MutableStateFlow(false)

    private val validationResult =
        combine(
            validationState,
            validationActive,
            ValidationFlow(repository.state, this)
        ) { isValidationEnabled, isValidationActive, isVinValid ->
            (!isValidationEnabled || !isValidationActive || isVinValid)
        }.distinctUntilChanged()

    /**
     * Maps each repository state to vinFormatValidator.isValid(vin), emitting one Boolean per
     * upstream emission.
     */
    private class ValidationFlow(
        private val upstream: Flow<SubscriptionFormState>,
        private val validator: SubscriptionFormValidator
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) =
            upstream
                .collect(ValidationFilteringCollector(collector, validator))

        class ValidationFilteringCollector(
            private val collector: FlowCollector<Boolean>,
            private val validator: SubscriptionFormValidator
        ) : FlowCollector<SubscriptionFormState> {

            override suspend fun emit(value: SubscriptionFormState) {
                val isVinValid = this.validator.vinFormatValidator.isValid(value.vin)
                collector.emit(isVinValid)
            }
        }

    }

}
