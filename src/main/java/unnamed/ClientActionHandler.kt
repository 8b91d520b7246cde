/*
 * Relays each listener callback to the client it is given, turning enabled state, user state and
 * tracking events into calls on that client.
 */
package unnamed

class ClientActionHandler : ClientListener {
    override fun onEnabledChanged(client: Client, isEnabled: Boolean) {
        // The flag is inverted, so isEnabled true calls setOptedOut(false).
        client.consent.setOptedOut(!isEnabled)
    }

    override fun onUserChanged(client: Client, user: UserState) {
        when (user) {
            is UserState.LoggedIn -> client.setUser(user.userId)
            UserState.Anonymous -> client.setUser(null)
        }
    }

    override fun onTrackingEvent(client: Client, trackingEvent: TrackingEvent) {
        client.trackEvent(
            eventName = trackingEvent.name,
            eventProperties = trackingEvent.properties
        )
    }
}
