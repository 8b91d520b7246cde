package unnamed

/**
 * The screens' entry to analytics: every event goes through [AnalyticsDispatcher], and the login
 * code reports logins and logouts here. [track] and [trackEvent] are other names of
 * [dispatchEvent].
 */
object AnalyticsTracker {

    fun dispatchEvent(event: TrackingEvent, category: TrackerCategory? = null) =
        AnalyticsDispatcher.dispatchEvent(event, category)

    fun track(event: TrackingEvent) = dispatchEvent(event)

    fun trackEvent(event: TrackingEvent) = dispatchEvent(event)

    fun notifyLoggedIn() = dispatchEvent(AnalyticsEvents.loggedIn)

    fun notifyLoggedOut() = dispatchEvent(AnalyticsEvents.loggedOut)

    /**
     * The tracking plan has no event for a failed login, so nothing is sent.
     */
    fun notifyLoginFailed() {}
}
