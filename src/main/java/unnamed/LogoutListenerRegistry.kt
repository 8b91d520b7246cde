/*
 * Lets LoginStateHandler instances subscribe to and unsubscribe from login state changes.
 */
package unnamed

interface LogoutListenerRegistry {
    fun addListener(listener: LoginStateHandler)
    fun removeListener(listener: LoginStateHandler)
}
