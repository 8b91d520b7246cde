/*
 * Declares a view model that takes a SignUpFlowSource and exposes a Flow of BackNavigationAction.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class BaseStateViewModel : ViewModelBase() {
    abstract fun setState(state: SignUpFlowSource)
    abstract fun getState(): Flow<BackNavigationAction>
}
