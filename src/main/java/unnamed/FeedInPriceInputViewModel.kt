/*
 * Turns the user's text and the stored feed-in price into a PriceInputState, and saves the price
 * when asked. Until the user types, the state shows the stored value, formatted and not dirty;
 * after that, the validator classifies each string. validate writes back only from a Valid state
 * and returns the store's update result.
 */
package unnamed

import unnamed.FeedInPriceValidator.ValidationResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class FeedInPriceInputViewModel constructor(
    private val converter: FeedInPriceConverter,
    private val validator: FeedInPriceValidator,
    private val featureFeedInPriceUseCase: ValueStore<FeedInPrice>,
) : PriceInputViewModel() {

    /**
     * Starting at Initial makes state show the stored price until the first setUserInput.
     */
    private val userInputFlow = MutableStateFlow<InputState>(InputState.Initial)

    private sealed class InputState {
        data object Initial : InputState()
        data class Changed(val value: String) : InputState()
    }

    /**
     * Eager sharing collects at once in viewModelScope, so state.value is kept current for
     * validate even with no collectors.
     */
    override val state: StateFlow<PriceInputState> =
        combine(userInputFlow, featureFeedInPriceUseCase.value) { input, feature ->
            when (input) {
                is InputState.Changed -> when (val validationResult = validator(input.value)) {
                    // Empty, zero and negative input all get the same generic invalid-value
                    // message.
                    ValidationResult.Invalid.Empty,
                    ValidationResult.Invalid.Zero,
                    ValidationResult.Invalid.Negative,
                    ->
                        PriceInputState.Invalid(
                            price = input.value,
                            errorMessage = UiText.ResourceLabel(
                                StringIds.invalidValueMessage,
                                UiText.ResourceLabel(StringIds.valueLabel),
                            )
                        )

                    ValidationResult.Invalid.TooHigh ->
                        PriceInputState.Invalid(
                            price = input.value,
                            errorMessage = UiText.ResourceLabel(
                                StringIds.limitExceededMessage,
                                UiText.PlainText("4"),
                            )
                        )

                    is ValidationResult.Valid ->
                        PriceInputState.Valid(input.value, converter.parse(input.value) != feature)
                }

                // With no stored price the state stays Initial, which validate treats as not
                // valid.
                InputState.Initial ->
                    feature?.let { PriceInputState.Valid(converter.format(it), dirty = false) }
                        ?: PriceInputState.Initial
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, PriceInputState.Initial)

    /**
     * Reads the latest combined state; an Initial or Invalid state returns false and writes
     * nothing.
     */
    override suspend fun validate(): Boolean = when (val currentState = state.value) {
        PriceInputState.Initial, is PriceInputState.Invalid -> false
        is PriceInputState.Valid ->
            featureFeedInPriceUseCase.update(converter.parse(currentState.price))
    }

    override fun setUserInput(userInput: String) {
        userInputFlow.value = InputState.Changed(userInput)
    }
}
