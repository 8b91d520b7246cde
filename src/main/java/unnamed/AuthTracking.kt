package unnamed

/**
 * Where a sign-in or sign-up was started, as the analytics source value of the event.
 */
object AuthTracking {
    enum class SignUpFlowSource(override val value: String) : PropertyValue.Entry {
        PROFILE_SCREEN("profile_screen"),
    }
}

/** [event] with [source] as its sign-up (registration) source. */
fun signUpEvent(event: TrackingEvent, source: PropertyValue.Entry): TrackingEvent = event.withSecondaryValue(source)

/** [event] with [source] as its sign-in source. */
fun signInEvent(event: TrackingEvent, source: PropertyValue.Entry): TrackingEvent = event.withPrimaryValue(source)
