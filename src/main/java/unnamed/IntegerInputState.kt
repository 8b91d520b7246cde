package unnamed

import kotlinx.coroutines.flow.MutableStateFlow as MutableComparableState

class IntegerInputState : UserInputViewModel2() {

    /**
     * The input starts at 40 until setUserInput replaces it.
     */
    override val userInputState: MutableComparableState<Int> = MutableComparableState(40)

    override fun setUserInput(userInput: Int) {
        userInputState.value = userInput
    }
}
