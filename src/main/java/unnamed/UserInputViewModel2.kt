package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * View model exposing an integer user input as state.
 */
public abstract class UserInputViewModel2 : ViewModelBase() {

    abstract val userInputState: StateFlow<Int>

    /**
     * Being internal, only this module can set the input; others just observe userInputState.
     */
    internal abstract fun setUserInput(userInput: Int)
}
