package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Checks a charge rate the user typed (kW).
 */
interface ChargeRateValidator {
    fun validate(chargeRateKiloWatts: Float): Validity

    enum class Validity { Valid, Invalid }
}

/**
 * The input of a charging capacity: [state] follows what [onInputChanged] gets.
 */
abstract class CapacityViewModel : ViewModel() {
    abstract val state: StateFlow<InputState>

    abstract fun onInputChanged(userInputKiloWatts: String)
}

/**
 * A typed capacity: none yet, a valid one, or one with its error.
 */
sealed class InputState {
    data object Empty : InputState()

    data class Valid(val userInputKiloWatts: String) : InputState()

    data class Error(val userInputKiloWatts: String, val errorMessage: UiText) : InputState()
}
