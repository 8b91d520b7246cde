/*
 * Relays dispatched actions to a shared flow's collectors, launching each emit on the external
 * scope so dispatch never suspends.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

public class ActionDispatcher(
    private val externalScope: CoroutineScope
) : ActionDispatcher2 {
    override val actions: MutableSharedFlow<Action2> = MutableSharedFlow()

    override fun dispatch(action: Action2) {
        externalScope.launch {
            actions.emit(action)
        }
    }
}
