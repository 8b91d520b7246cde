/*
 * Returns a copy of the event that adds the personal-information property only if absent.
 */
package unnamed

fun TrackingEvent.withPersonalInformation(value: RegistrationField): TrackingEvent {
    return copy(properties = properties.toMutableMap().let {
        it.putIfAbsent("personal_information_field", value)
        it
    })
}
