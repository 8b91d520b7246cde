/*
 * Keeps the compass direction the user last picked as view state, starting at Initial and
 * replacing it with OrientationSelected on each input.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class UserInputViewModel : OrientationViewModel() {
    /**
     * Holds Initial until the first input arrives.
     */
    private val userInputState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Initial)
    override val state: MutableStateFlow<ViewState> = userInputState

    override fun handleInput(userInput: CompassDirection) {
        state.value = OrientationViewModel.ViewState.OrientationSelected(userInput)
    }
}
