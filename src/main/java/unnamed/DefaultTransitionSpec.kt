package unnamed

/**
 * The app's own tracker: while enabled it writes each event to the log, so that what would be
 * tracked can be followed in debug builds.
 */
class DefaultTransitionSpec : TransitionSpec(TrackerType.Default) {

    override var state: TrackerState = TrackerState.Default

    @Volatile
    private var enabled = false

    override fun initialize(config: TrackerConfiguration) {
        enabled = config.isEnabled()
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun trackEvent(event: TrackingEvent) {
        if (enabled) {
            Logger.d(this, "Event ${event.name.value} ${event.properties}")
        }
    }
}
