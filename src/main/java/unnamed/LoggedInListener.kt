/*
 * Forwards each login-state update into a channel, suspending while the channel cannot take it.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel

class LoggedInListener(
    private val collector: SendChannel<Boolean>
) : LoginStateHandler {
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        collector.send(isLoggedIn)
    }
}
