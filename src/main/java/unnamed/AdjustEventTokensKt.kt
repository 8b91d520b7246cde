/*
 * Looks up a tracking event's token in a fixed table, matching events by name rather than by
 * equality.
 */
package unnamed

private val eventTokens: Map<TrackingEvent, String> = mapOf(
    AnalyticsEvents.chargerPairingCompleted to "cqlni7",
    AnalyticsEvents.appOpened to "j0otwr",
    AnalyticsEvents.onboardingCarSetupCompleted to "dwph9o",
    AnalyticsEvents.subscribedDriveFree to "rnqvr6",
    AnalyticsEvents.subscribedDriveCity to "oxim28",
    AnalyticsEvents.voucherRedeemed to "ckfrr9",
    AnalyticsEvents.loggedIn to "yar28d"
)

fun TrackingEvent.adjustEventToken(): String? {
    // Returns the first entry whose key has the same name, or null when no listed event shares
    // this event's name.
    return eventTokens.filter {
        it.key.name == this.name
    }.values.firstOrNull()
}
