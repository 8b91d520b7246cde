package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * An analytics tracker of the app (e.g. Adjust). It is set up once with its configuration,
 * switched on and off by the user's privacy choices and given the app's tracking events.
 */
abstract class TransitionSpec(val category: TrackerType) {

    abstract var state: TrackerState

    abstract fun initialize(config: TrackerConfiguration)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun trackEvent(event: TrackingEvent)

    /**
     * Tells the tracker who the signed-in user is; trackers that send no user data ignore it.
     */
    open fun identify(user: User) {}

    /**
     * Sets the tracker up with [config]; afterwards it is [TrackerState.Initialized].
     */
    fun configure(config: TrackerConfig) {
        initialize(config)
        state = TrackerState.Initialized
    }

    fun track(event: TrackingEvent) = trackEvent(event)
}

/**
 * The group a tracker belongs to; AnalyticsDispatcher can send an event to one group only.
 */
enum class TrackerType {
    /** Trackers that are set up when the app starts, such as attribution. */
    Initial,

    /** Trackers of the app itself. */
    Default,
}

typealias TrackerCategory = TrackerType

enum class TrackerState {
    /** Not set up yet. */
    Default,

    /** Set up through [TransitionSpec.configure]. */
    Initialized,
}

/** The start-up configuration of a tracker. */
typealias TrackerConfig = TrackerConfiguration
