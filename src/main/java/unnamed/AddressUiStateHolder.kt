/*
 * Base view model that exposes the address UI as a StateFlow in one of three states: loading,
 * none, or valid with formatted text.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

abstract class AddressUiStateHolder : BaseViewModel() {

    abstract val uiState: StateFlow<AddressUiState>

    sealed class AddressUiState {
        data object Loading : AddressUiState()
        data object None : AddressUiState()
        data class Valid(val formattedAddress: String) : AddressUiState()
    }
}
