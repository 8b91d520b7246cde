package unnamed

/**
 * Creates a Flow that will emit users login state
 * and listen to updates in the given LogoutListenerRegistry
 */
fun LogoutListenerRegistry.loggedInFlow() = createLoggedInFlow()

private fun LogoutListenerRegistry.createLoggedInFlow(): pp3<Boolean> = g {
    val listenerAdapter = LoggedInListener(this)
    addListener(listenerAdapter)
    // Each run of the block adds its own adapter and removes that same instance here.
    a {
        removeListener(listenerAdapter)
    }
}
