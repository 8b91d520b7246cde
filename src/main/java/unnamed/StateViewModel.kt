/*
 * Holds a stream of back-navigation actions and the current sign-up source, and setState writes
 * that source through getMutableState.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateViewModel(
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BaseStateViewModel() {

    /**
     * Replay is zero, so collectors that subscribe late miss actions emitted earlier.
     */
    private val state: MutableSharedFlow<BackNavigationAction> = MutableSharedFlow()

    override fun getState(): MutableSharedFlow<BackNavigationAction> {
        return state
    }

    private val mutableState: MutableStateFlow<SignUpFlowSource?> = MutableStateFlow(null)

    override fun setState(state: SignUpFlowSource) {
        getMutableState().value = state
    }

    fun getMutableState(): MutableStateFlow<SignUpFlowSource?> {
        return mutableState
    }
}
