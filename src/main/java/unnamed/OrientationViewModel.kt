/*
 * Abstract view model that maps a chosen compass direction to observable view state.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

abstract class OrientationViewModel : BaseViewModel5() {

    abstract val state: StateFlow<ViewState>

    abstract fun handleInput(userInput: CompassDirection)

    sealed class ViewState {
        // This is not a data class, so a StateFlow treats each new instance as a change, even for
        // an equal direction.
        class OrientationSelected(val orientation: CompassDirection) : ViewState()
        data object Initial : ViewState()
    }
}
