/*
 * Holds an integer user input in a state flow, starting at 40; setUserInput replaces it.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class IntegerInputState : UserInputViewModel2() {

    override val userInputState: MutableStateFlow<Int> = MutableStateFlow(40)

    override fun setUserInput(userInput: Int) {
        userInputState.value = userInput
    }
}
