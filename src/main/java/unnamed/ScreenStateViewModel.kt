package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * A view model whose screen shows one [state], as the screen collects it.
 */
abstract class ScreenStateViewModel<S> : ViewModelBase() {
    abstract val state: StateFlow<S>
}
