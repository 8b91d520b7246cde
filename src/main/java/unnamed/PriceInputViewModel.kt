/*
 * Contract for a view model that takes price text from the user, exposes the resulting validation
 * state as a StateFlow, and validates on demand.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

abstract class PriceInputViewModel : BaseViewModel5() {
    abstract val state: StateFlow<PriceInputState>
    abstract fun setUserInput(userInput: String)
    abstract suspend fun validate(): Boolean

    sealed class PriceInputState {
        data class Invalid(
            val price: String,
            val errorMessage: UiText
        ) : PriceInputState()

        data class Valid(
            val price: String,
            val dirty: Boolean
        ) : PriceInputState()

        data object Initial : PriceInputState()
    }
}
