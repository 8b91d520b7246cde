package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Contract for a view model that either hides the price or shows it as a string.
 */
abstract class PriceVisibilityViewModel : BaseViewModel() {

    abstract fun observeState(): Flow<State>
    abstract fun setPriceType(type: PriceDisplayType)

    sealed class State {
        data object Invisible : State()
        data class Visible(val price: String) : State()
    }
}
