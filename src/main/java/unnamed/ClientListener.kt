package unnamed

/**
 * Every callback receives the originating client; the user may be null.
 */
interface ClientListener {
    fun onEnabledChanged(client: Client, isEnabled: Boolean)
    fun onUserChanged(client: Client, user: User?)
    fun onTrackingEvent(client: Client, trackingEvent: TrackingEvent)
}
