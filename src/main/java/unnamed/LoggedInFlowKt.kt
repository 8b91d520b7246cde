package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Creates a Flow that will emit users login state
 * and listen to updates in the given LogoutListenerRegistry
 */
fun LogoutListenerRegistry.loggedInFlow() = createLoggedInFlow()

private fun LogoutListenerRegistry.createLoggedInFlow(): Flow<Boolean> = callbackFlow {
    val listenerAdapter = LoggedInListener(this)
    addListener(listenerAdapter)
    // Each run of the block adds its own adapter and removes that same instance here.
    awaitClose {
        removeListener(listenerAdapter)
    }
}
