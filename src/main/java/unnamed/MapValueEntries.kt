/*
 * Each function returns a copy of the event with a sign-in or registration source added under its
 * key. The value goes in only when that key is absent, and the original map is left untouched.
 */
package unnamed

infix fun TrackingEvent.withPrimaryValue(value: PropertyValue.Entry): TrackingEvent =
    copy(
        properties = properties.toMutableMap()
            .apply {
                putIfAbsent(SignInSourceKey.sourceKey, value)
            },
    )

infix fun TrackingEvent.withSecondaryValue(value: PropertyValue.Entry): TrackingEvent =
    copy(
        properties = properties.toMutableMap()
            .apply {
                putIfAbsent(RegistrationSourceKey.sourceKey, value)
            },
    )
