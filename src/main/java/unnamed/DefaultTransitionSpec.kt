package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * The app's own tracker, Amplitude: [initialize] creates the SDK's client through [clientFactory],
 * and [listener] hands it the privacy choice (an opted-out client sends nothing), the user and the
 * events. A choice or user given before the client exists is handed on when it is created.
 */
class DefaultTransitionSpec(
    private val clientFactory: ClientFactory = ConfigClientFactory(),
    private val listener: ClientListener = ClientActionHandler(),
) : TransitionSpec(TrackerType.Default) {

    override var state: TrackerState = TrackerState.Default

    @Volatile
    var client: Client? = null
        private set

    @Volatile
    private var enabled: Boolean? = null

    @Volatile
    private var user: UserState = UserState.Anonymous

    override fun initialize(config: TrackerConfiguration) {
        val enabled = enabled ?: config.isEnabled()
        this.enabled = enabled
        client = (clientFactory.createClient(config) as ClientResult.Success).client.also {
            listener.onEnabledChanged(it, enabled)
            listener.onUserChanged(it, user)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        client?.let { listener.onEnabledChanged(it, enabled) }
    }

    override fun identify(user: User) {
        this.user = user.id.takeIf { it.isNotEmpty() }?.let { UserState.LoggedIn(it) } ?: UserState.Anonymous
        client?.let { listener.onUserChanged(it, this.user) }
    }

    override fun trackEvent(event: TrackingEvent) {
        client?.let { listener.onTrackingEvent(it, event) }
    }
}
