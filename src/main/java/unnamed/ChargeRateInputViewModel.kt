/*
 * Turns typed charge-rate text into a stream of InputState values. onInputChanged writes the raw
 * text into a MutableStateFlow, ValidatedInputFlow passes each text through the validator, and
 * stateIn shares the result in viewModelScope. Because sharing starts lazily, no text is validated
 * until the first subscriber arrives, and until then the state reads InputState.Empty.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ChargeRateInputViewModel(validator: ChargeRateValidator) : CapacityViewModel() {
    /**
     * Starts empty. Being a StateFlow, setting the same text twice in a row is not emitted again,
     * so it is not re-validated.
     */
    private val userInput = MutableStateFlow("")

    override val state: StateFlow<InputState> =
        ValidatedInputFlow(userInput, validator)
            .stateIn(viewModelScope, SharingStarted.Lazily, InputState.Empty)

    override fun onInputChanged(userInputKiloWatts: String) {
        userInput.value = userInputKiloWatts
    }

    private class ValidatedInputFlow(
        private val userInput: Flow<String>,
        private val validator: ChargeRateValidator,
    ) : Flow<InputState> {
        override suspend fun collect(collector: FlowCollector<InputState>) {
            userInput.collect(MappingCollector(collector, validator))
        }

        private class MappingCollector(
            private val collector: FlowCollector<InputState>,
            private val validator: ChargeRateValidator,
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Input that is not a number resets the state to empty.
                val state = when (validator.validate(value.toFloatOrNull() ?: return collector.emit(InputState.Empty))) {
                    ChargeRateValidator.Validity.Valid -> InputState.Valid(userInputKiloWatts = value)
                    // The raw text is kept alongside the error message, so the rejected value
                    // stays visible.
                    ChargeRateValidator.Validity.Invalid -> InputState.Error(
                        userInputKiloWatts = value,
                        errorMessage = UiText.ResourceLabel(Strings.invalidChargeRate)
                    )
                }
                collector.emit(state)
            }
        }
    }


}
