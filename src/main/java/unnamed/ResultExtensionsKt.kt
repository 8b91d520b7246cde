/*
 * Returns a copy carrying a succeeded property, keeping any value already stored under that key.
 */
package unnamed

fun TrackingEvent.withSucceeded(
    succeeded: Boolean,
): TrackingEvent = copy(properties = properties.toMutableMap().apply { putIfAbsent("succeeded", succeeded) })
