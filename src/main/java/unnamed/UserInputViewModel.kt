package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class UserInputViewModel : OrientationViewModel() {
    /**
     * Holds InitialState until the first input arrives.
     */
    private val userInputState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.InitialState)
    override val state: MutableStateFlow<ViewState> = userInputState

    /**
     * Each input replaces the state outright. Earlier selections are not kept.
     */
    override fun handleInput(userInput: OrientationInput) {
        state.value = OrientationViewModel.ViewState.OrientationSelected(userInput)
    }
}
