package unnamed

/**
 * Every callback receives the originating client; the user is signed in or anonymous.
 */
interface ClientListener {
    fun onEnabledChanged(client: Client, isEnabled: Boolean)
    fun onUserChanged(client: Client, user: UserState)
    fun onTrackingEvent(client: Client, trackingEvent: TrackingEvent)
}
